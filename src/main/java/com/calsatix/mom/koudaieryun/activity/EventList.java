/*
 * Shows a list of events for one chosen day and lets the user move that day. The constructor
 * inflates the layout, binds views, sets today's date and wires listeners, and getView hands the
 * inflated root to the host. Picking a date in the dialog or tapping the left or right arrow
 * changes the shared calendar, rewrites the label and calls updateData, which starts a
 * GetEventByConditionTask. That task posts the day to the server and replaces the stored
 * SuddenEvent rows through fdb with the reply. Back on the main thread it reloads mEventList from
 * those rows and refreshes the adapter.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.EventListAdapter;
import com.calsatix.mom.koudaieryun.bean.SuddenEvent;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.IJSONArray;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.ToastUtil;
import com.calsatix.mom.koudaieryun.view.XListView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ShowToast")
public class EventList extends BaseView {
	
	private EventListAdapter mEventListAdapter;
	private GetEventByConditionTask mGetEventByConditionTask = null;
	
	/**
	 * Backing list shared with the adapter; it is only cleared and refilled in place, never
	 * replaced, so the adapter keeps seeing the same list object.
	 */
	private List<SuddenEvent> mEventList=new ArrayList<SuddenEvent>();
	
	private TextView selectDate;
	private ImageView selectDate_right;
	private ImageView selectDate_left;
	private XListView mListView7;
	
	private View contentView;

	private Context mContext;
	private Activity mActivity;
	
	/**
	 * Currently selected day: each new task reads it, the arrows move it, and the date dialog
	 * replaces it outright.
	 */
	private Calendar calendar ;
	
	/**
	 * The argument must be an Activity, since it is cast to both Context and Activity.
	 * findViewById must run before init, which uses the list view and date label, and listeners
	 * are set last.
	 */
	public EventList(Object mobject) {
		mContext =(Context) mobject;
		mActivity =(Activity) mobject;
		contentView = LayoutInflater.from(mContext).inflate(R.layout.eventlist, null);
		findViewById();
		init();
		setListener();

	}
	/**
	 * Opens a date dialog preset to currentDate, or to today when it is null; year, month and day
	 * pass straight from the CalendarDay to the dialog, and the picked values go to listener.
	 */
	public static void showDatePickerDialog(Context context, 
			CalendarDay currentDate, DatePickerDialog.OnDateSetListener listener){
		CalendarDay mCalendarDay = currentDate;
		if(mCalendarDay==null){
			mCalendarDay = CalendarDay.today();
		}
		DatePickerDialog dialog = new DatePickerDialog(
				/* context */context,
				0,
				listener,
				mCalendarDay.getYear(),
				mCalendarDay.getMonth(), 
				mCalendarDay.getDay());
		dialog.show();
	}
	/**
	 * Binds the adapter to the shared list and sets calendar to the current moment, shown in the
	 * label; no request is made here, so the list stays empty until updateData runs.
	 */
	private void init() {
		
		mEventListAdapter = new EventListAdapter(mContext, mEventList);
		mListView7.setAdapter(mEventListAdapter);
		
		calendar = Calendar.getInstance();
		Date mdate = new Date();
		calendar.setTime(mdate);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		selectDate.setText(format.format(calendar.getTime()));
	}
	public class GetEventByConditionTask extends AsyncTask<Void,Void,String>{
		private String errorMessage="";
		/**
		 * Snapshot of the selected day, taken when the task is created, so a later arrow tap or
		 * dialog pick does not change the date this task requests.
		 */
		private final Date time = calendar.getTime();

		GetEventByConditionTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// Result codes: 0 means rows were stored, and 1 means the server answered with status
			// error, with errorMessage holding its errormsg. The default 2 covers an empty or "2"
			// reply, any other status, and any exception or throwable caught below.
			String resultCode = "2";
			try{
				String mUrl="http://203.0.113.10:1936/app-mobile/mobile/getEventByCondition";
				Map<String, String> param=new HashMap<String, String>();
				
				// The request sends the day as year-month-day with zero-padded digits, while the
				// label keeps the long format set in init.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				param.put("dateString", format.format(time));
				
				String result=new PostRequest(null, false).newDoReq(mUrl, param);
				if (!"".equals(result) && !"2".equals(result)) {// 请求成功
					IJSONObject objectAll=new IJSONObject(result);
					String status=objectAll.getString("status");
					if (status.equals("success")) {
						IJSONArray mIJSONArray=objectAll.getIJSONArray("content");
						
						// Stored events are cleared before saving, so after success storage holds
						// only this day's rows; an empty content array leaves it empty.
						fdb.deleteByWhere(SuddenEvent.class, "");
						
						for (int i=0;i < mIJSONArray.length();i++) {
							SuddenEvent mSuddenEvent=new SuddenEvent();
							IJSONObject mIJSONObjectmSuddenEvent=mIJSONArray.getIJSONObject(i);
							
							mSuddenEvent.setEventContent(mIJSONObjectmSuddenEvent.getString("eventContent"));
							mSuddenEvent.setEventDate(mIJSONObjectmSuddenEvent.getString("eventDate"));
							mSuddenEvent.setEventId(mIJSONObjectmSuddenEvent.getString("id"));
							mSuddenEvent.setEventTitle(mIJSONObjectmSuddenEvent.getString("eventTitle"));
							mSuddenEvent.setLineName(mIJSONObjectmSuddenEvent.getString("lineName"));
							
							fdb.save(mSuddenEvent);
						}
						resultCode="0";
					} else if (status.equals("error")) {
						errorMessage=objectAll.getString("errormsg");
						resultCode="1";//失败
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}catch(Throwable e){
				
			}
			return resultCode;
		}
		
		@Override
		protected void onPostExecute(String success) {
			// Runs on the main thread after doInBackground, and the task reference is dropped
			// first whatever the outcome.
			mGetEventByConditionTask=null;
			if (success.equals("0")) {
				mEventList.clear();
				

				// Reloads from fdb rather than from the parsed reply, so the list shows whatever
				// SuddenEvent rows are stored at this point.
				mEventList.addAll(fdb.findAll(SuddenEvent.class));
				
				mEventListAdapter.notifyDataSetChanged();
			} else if (success.equals("1")) {
				
				ToastUtil.showToastView(mContext, errorMessage, Toast.LENGTH_SHORT);
			} else {
				ToastUtil.showToastView(mContext, "与服务器连接请求失败", Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			mGetEventByConditionTask=null;
		}
	}
	/**
	 * Each call creates a fresh task, because an AsyncTask instance can be executed only once.
	 */
	public void updateData(){
		mGetEventByConditionTask = new GetEventByConditionTask();
		// The serial executor runs the requests in turn, so the last date asked for is shown last.
		mGetEventByConditionTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}
	@Override
	public void updateView() {
		
	}

	private void findViewById() {
		selectDate = (TextView) contentView.findViewById(R.id.selectDate);
		selectDate_right = (ImageView) contentView.findViewById(R.id.selectDate_right);
		selectDate_left = (ImageView) contentView.findViewById(R.id.selectDate_left);
		mListView7 = (XListView) contentView.findViewById(R.id.mListView7);
		// Pull-to-refresh and load-more are turned off, so the list is reloaded only through
		// updateData.
		mListView7.setPullRefreshEnable(false);
		mListView7.setPullLoadEnable(false);
	}

	private void setListener() {
		selectDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showDatePickerDialog(mContext,CalendarDay.from(calendar), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Replaces calendar with a new object built from the picked values, and
						// later arrow taps move this new object.
						calendar = CalendarDay.from(year, monthOfYear, dayOfMonth).getCalendar();
						SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
						selectDate.setText(format.format(calendar.getTime()));
						updateData();
					}
				});
			}
		});
		
		selectDate_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting the day of month one lower relies on the lenient Calendar: on day 1 the
				// value 0 rolls back to the last day of the previous month, and across a year
				// boundary as well.
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)-1);
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
				selectDate.setText(format.format(calendar.getTime()));
				updateData();
			}
		});
		selectDate_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same rollover going forward: one past the month's last day becomes day 1 of the
				// next month.
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+1);
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
				selectDate.setText(format.format(calendar.getTime()));
				updateData();
			}
		});
	}

	@Override
	public View getView() {
		// Returns the root inflated in the constructor, for the host to attach.
		return contentView;
	}

}
