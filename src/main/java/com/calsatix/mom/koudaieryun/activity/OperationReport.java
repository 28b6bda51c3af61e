/*
 * Shows a monthly list of business reports inside a view that a host Activity embeds through
 * getView. The constructor inflates the layout and binds its views, updateView installs the click
 * handlers and resets the report type, and updateData starts a GetBusinessReportDataTask. That
 * task posts the selected month and type code, replaces the rows stored through fdb, and reloads
 * mBusinessReport from fdb so the adapter redraws. The month lives in calendar and the type code
 * in BusinessReportTypeStr. Every picker, arrow and popup handler changes one of them and then
 * calls updateData.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.BusinessReportAdapter;
import com.calsatix.mom.koudaieryun.bean.BusinessReport;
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
public class OperationReport extends BaseView{
	
	private Context mContext ;
	private Activity mActivity;
	private Calendar calendar;
	private XListView mListView2;
	private TextView selectDate ;
	private ImageView selectDate_left,selectDate_right;
	
	private LinearLayout title_ll;
	private TextView  BusinessReportType_001 ,BusinessReportType_002,BusinessReportType_003,BusinessReportType_004,BusinessReportType_005,BusinessReportType_tv;
	/**
	 * Type code sent as the "type" parameter; the popup handlers set it to one of "001" through
	 * "005".
	 */
	private String BusinessReportTypeStr = "001" ;//日报类型选择
	 
	private GetBusinessReportDataTask mGetBusinessReportDataTask = null;  
	/**
	 * The adapter keeps this same list, so it is refilled in place with clear and addAll rather
	 * than replaced.
	 */
	private List<BusinessReport> mBusinessReport = new ArrayList<BusinessReport>();
	private BusinessReportAdapter mBusinessReportAdapter;
	private PopupWindow pop = null;
	private View contentView ;
	/**
	 * The argument is cast to both Context and Activity, so it must be an Activity. findViewById
	 * runs before init because init uses mListView2 and selectDate.
	 */
	public OperationReport(Object mobject) {
		this.mContext = (Context) mobject;
		this.mActivity = (Activity) mobject;
		contentView = LayoutInflater.from(mContext).inflate(R.layout.operation_report, null);
		findViewById();
		init();
	}
	/**
	 * 选择日期控件
	 * @param context
	 * @param day
	 * @param callback
	 */
	public  void showDatePickerDialog(Context context, 
            CalendarDay day,
            DatePickerDialog.OnDateSetListener callback) {
        // A null day falls back to today, so the dialog always opens on a real date.
        if (day == null){
            day = CalendarDay.today();
        }
        DatePickerDialog dialog = new DatePickerDialog(
                context, 0, callback, day.getYear(), day.getMonth(), day.getDay());
        dialog.show();
    }
	private void init(){
		mBusinessReportAdapter = new BusinessReportAdapter(mContext,mBusinessReport);
		mListView2.setAdapter( mBusinessReportAdapter);
		calendar = Calendar.getInstance();
		Date mdate = new Date();
		calendar.setTime(mdate);
		// The label shows only year and month, for example "2020年03月"; the day inside calendar is
		// never shown.
		SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月");
		selectDate.setText(format.format(calendar.getTime()));
	}

	/*
	 * 更新数据
	 * */
	public void updateData(){
		mGetBusinessReportDataTask = new GetBusinessReportDataTask();
		mGetBusinessReportDataTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	/*
	 * 更新界面
	 * */
	public void updateView(){
		// Handlers are installed here and not in the constructor. Until updateView is called, the
		// title, date label and arrows do nothing; the type resets to "001" without a fetch.
		setListener();
		BusinessReportType_tv.setText("日报");
		BusinessReportTypeStr = "001";
	}
	private void findViewById(){
		selectDate = (TextView)contentView.findViewById(R.id.selectDate);
		selectDate_right = (ImageView)contentView.findViewById(R.id.selectDate_right);
		selectDate_left = (ImageView)contentView.findViewById(R.id.selectDate_left);
		mListView2 = (XListView)contentView.findViewById(R.id.mListView2);
		// title_ll and BusinessReportType_tv are looked up in the Activity's own window, not in
		// contentView. The Activity must already have a content view holding these ids when this
		// object is built.
		title_ll = (LinearLayout)mActivity.findViewById(R.id.title_ll);
		BusinessReportType_tv= (TextView) mActivity.findViewById(R.id.BusinessReportType_tv);
		// Pull-to-refresh and load-more are both off; the list reloads only through updateData.
		mListView2.setPullRefreshEnable(false);
		mListView2.setPullLoadEnable(false);
	}
	private void setListener(){
		title_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View popview = LayoutInflater.from(mContext).inflate(
						R.layout.dialogwindow_menu, null);
				// A new popup is inflated on every title tap, so any one still showing is
				// dismissed first.
				if(pop!=null&&pop.isShowing()){
					pop.dismiss();
				}
				pop = new PopupWindow(popview,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pop.setBackgroundDrawable(new PaintDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
				pop.setOutsideTouchable(true);
				pop.setFocusable(true);
				pop.setAnimationStyle(R.style.PopupAnimations);
				// The showAsDropDown overload with a gravity argument exists only from KITKAT on.
				// Older devices use the plain anchor form without the -50 vertical offset.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { 
					pop.showAsDropDown(mActivity.findViewById(R.id.title), 0, -50, Gravity.CENTER);
				}else {
					pop.showAsDropDown(mActivity.findViewById(R.id.title)); 
				}
				BusinessReportType_001 = (TextView)popview.findViewById(R.id.BusinessReportType_001);
				BusinessReportType_002 = (TextView)popview.findViewById(R.id.BusinessReportType_002);
				BusinessReportType_003 = (TextView)popview.findViewById(R.id.BusinessReportType_003);
				BusinessReportType_004 = (TextView)popview.findViewById(R.id.BusinessReportType_004);
				BusinessReportType_005 = (TextView)popview.findViewById(R.id.BusinessReportType_005);
				BusinessReportType_001.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BusinessReportType_tv.setText(BusinessReportType_001.getText().toString());
						// The code is set before updateData, so the task reads the new type when
						// its request is built.
						BusinessReportTypeStr = "001";
						updateData( );
						pop.dismiss();
					}
				});
				BusinessReportType_002.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BusinessReportType_tv.setText(BusinessReportType_002.getText().toString());
						BusinessReportTypeStr = "002";
						updateData( );
						pop.dismiss();
					}
				});
				BusinessReportType_003.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BusinessReportType_tv.setText(BusinessReportType_003.getText().toString());
						BusinessReportTypeStr = "003";
						updateData( );
						pop.dismiss();
					}
					
				});
				BusinessReportType_004.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BusinessReportType_tv.setText(BusinessReportType_004.getText().toString());
						BusinessReportTypeStr = "004";
						updateData( );
						pop.dismiss();
					}
					
				});
				BusinessReportType_005.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BusinessReportType_tv.setText(BusinessReportType_005.getText().toString());
						BusinessReportTypeStr = "005";
						updateData( );
						pop.dismiss();
					}
				});

			}
		});
		selectDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePickerDialog(mContext,
						CalendarDay.from(calendar),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The picked date replaces calendar outright. Only its year and
								// month matter, because the label and the request both format to
								// the month.
								calendar = CalendarDay.from(year, monthOfYear, dayOfMonth).getCalendar();
								SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月");
								selectDate.setText(format.format(calendar.getTime()));
								updateData( );
							}
						});
			}
		});
		selectDate_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calendar.add rolls the year over, so January 2020 minus one month gives December
				// 2019.
				calendar.add(Calendar.MONTH, -1);
				SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月");
				selectDate.setText(format.format(calendar.getTime()));
				updateData( );
			}
		});
		selectDate_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.add(Calendar.MONTH, 1);
				SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月");
				selectDate.setText(format.format(calendar.getTime()));
				updateData( );
			}
		});
	}
	public View getView(){
		return contentView;
	}
	/**
	 * A constructed task covers one month, a type, and one result code. onPostExecute reads the
	 * stored rows back on "0", shows errorMessage on "1", and shows a connection-failure toast for
	 * any other code.
	 */
	public class GetBusinessReportDataTask extends AsyncTask<Void, Void, String> {
		private String errorMessage = "";
		/**
		 * The month is captured when the task is built, so arrow taps made while the request runs
		 * do not change what it asks for.
		 */
		private final Date time = calendar.getTime();

		GetBusinessReportDataTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// "2" stays the result when the response is empty or "2", when parsing throws, or when
			// status is neither "success" nor "error".
			String resultCode ="2";
			try {
				String mUrl = "http://203.0.113.10:1936/shmetro-mobile/mobile/getBusinessReportByCondition";
				Map<String,String> param=new HashMap<String,String>();
				SimpleDateFormat format=new SimpleDateFormat("yyyy-MM");
				param.put("date", format.format(time));//查询日期
				param.put("type", BusinessReportTypeStr);//日报类型
				String result = new PostRequest(null, false).newDoReq(mUrl,param);
						
				if (!"".equals(result)&&!"2".equals(result)){
					IJSONObject objectAll = new IJSONObject(result);
					String status =objectAll.getString("status");
					if(status.equals("success")){
						IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
						// Stored rows are pruned through fdb before the new ones are saved;
						// onPostExecute then reads the table back instead of using the parsed
						// JSON.
						fdb.deleteByWhere(BusinessReport.class, "");
						for(int i= 0;i<mIJSONArray.length();i++){
							BusinessReport mBusinessReport = new BusinessReport();
							IJSONObject mIJSONObjectm = mIJSONArray.getIJSONObject(i) ;
							mBusinessReport.setBusinessReportId(mIJSONObjectm.getString("id"));
							mBusinessReport.setFileDate(mIJSONObjectm.getString("fileDate"));
							mBusinessReport.setFileName(mIJSONObjectm.getString("fileName"));
							mBusinessReport.setFileSavepath(mIJSONObjectm.getString("url"));
							mBusinessReport.setType(mIJSONObjectm.getString("type"));
							fdb.save(mBusinessReport);
						}
						resultCode = "0";
					}else if(status.equals("error")){
						errorMessage =objectAll.getString("errormsg");
						resultCode = "1";
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return resultCode;
		}
		@Override
		protected void onPostExecute(final String success) {
			// Clearing the field marks that no task is pending; onCancelled does the same.
			mGetBusinessReportDataTask = null;
			if (success.equals("0")) {
				mBusinessReport.clear();
				mBusinessReport.addAll(fdb.findAll(BusinessReport.class));
				mBusinessReportAdapter.notifyDataSetChanged();
			}else if(success.equals("1")){
				ToastUtil.showToastView(mContext,errorMessage,Toast.LENGTH_SHORT);
			}else{
				ToastUtil.showToastView(mContext,"与服务器连接请求失败",Toast.LENGTH_SHORT);
			}
		}
		@Override
		protected void onCancelled() {
			mGetBusinessReportDataTask = null;
		}
	}
}
