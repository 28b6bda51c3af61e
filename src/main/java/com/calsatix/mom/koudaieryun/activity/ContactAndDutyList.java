/*
 * Builds a two-tab screen: one tab is a fixed list of seven contact-message entries, the other an
 * expandable duty roster whose contacts are fetched for a chosen date. The constructor inflates
 * the layout, binds the views, fills the static lists and adapters, then wires the click handlers.
 * The two tab labels switch which container is visible. The date label, its picker and the
 * previous/next arrows all change the shared calendar field and then call updateData, which queues
 * a GetDutyListTask. That task posts the date, replaces the stored DutyBean rows, then rebuilds
 * the roster children from the first stored row and refreshes the adapter.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.ContactMessageAdapter;
import com.calsatix.mom.koudaieryun.adapter.DutyListAdapter;
import com.calsatix.mom.koudaieryun.bean.BusinessReport;
import com.calsatix.mom.koudaieryun.bean.DutyBean;
import com.calsatix.mom.koudaieryun.bean.DutyBeanChild;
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
public class ContactAndDutyList extends BaseView {

	private ImageView selectDate_left, selectDate_right;
	private TextView selectDate;

	private View contentView;
	private Context mContext;
	private Activity mActivity;
	private XListView mListView10;
	private ExpandableListView mListView11;

	private ContactMessageAdapter mContactMessageAdapter;
	private DutyListAdapter mDutyListAdapter;

	private LinearLayout ll_1, ll_2;
	private TextView llxx_tv, zbb_tv;// 联络消息 值班表
	/**
	 * Set by updateData and cleared in onPostExecute or onCancelled, so while a task is queued or
	 * running it holds the newest one.
	 */
	private GetDutyListTask mGetDutyListTask = null;

	private List<BusinessReport> mBusinessReportList = new ArrayList<BusinessReport>();// 联络消息列表
	/**
	 * Six fixed group labels for the expandable roster, in the same order as the six children
	 * built in onPostExecute.
	 */
	private List<String> mDutyList = new ArrayList<String>();// 值班人员 父列表
	/**
	 * Rows read back from fdb after a successful fetch; only index 0 is used to build the
	 * children.
	 */
	private List<DutyBean> mDutyBeanList = new ArrayList<DutyBean>();
	/**
	 * Passed to DutyListAdapter in init and afterwards only cleared and refilled, never
	 * reassigned.
	 */
	private List<DutyBeanChild> mDutyBeanChildList = new ArrayList<DutyBeanChild>();// 值班人员
																					// 子列表
	private Calendar calendar;

	/**
	 * Passes the CalendarDay month straight to DatePickerDialog, so both must use the same month
	 * numbering; a null day falls back to today, and theme 0 selects the default dialog theme.
	 */
	@SuppressWarnings("deprecation")
	public static void showDatePickerDialog(Context ctx, CalendarDay day,
			DatePickerDialog.OnDateSetListener callback) {
		if (day == null) {
			day = CalendarDay.today();
		}
		DatePickerDialog dialog = new DatePickerDialog(ctx, 0, callback,
				day.getYear(), day.getMonth(), day.getDay());
		dialog.show();
	}

	/**
	 * The argument is cast to both Context and Activity, so anything that is not an Activity fails
	 * here with a ClassCastException; the views must be bound before init and setListener, which
	 * both use them.
	 */
	public ContactAndDutyList(Object mobject) {
		this.mContext = (Context) mobject;
		this.mActivity = (Activity) mobject;
		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.contact_message, null);
		findViewById();
		init();
		setListener();
	}

	/**
	 * Fills the static data and adapters and starts the calendar at the current time; it does not
	 * start a duty fetch.
	 */
	private void init() {

		mDutyList.add("领导");
		mDutyList.add("部门联系人");
		mDutyList.add("2号线线路经理");
		mDutyList.add("11号线线路经理");
		mDutyList.add("13号线线路经理");
		mDutyList.add("其他");

		// 公司级-1
		// 部门级-2
		// 车站级-3
		BusinessReport mBusinessReport = new BusinessReport();
		mBusinessReport.setType("1");
		mBusinessReport.setBusinessReportId("001");
		mBusinessReport.setFileName("公司机关");
		BusinessReport mBusinessReport2 = new BusinessReport();
		mBusinessReport2.setBusinessReportId("002");
		mBusinessReport2.setType("2");
		mBusinessReport2.setFileName("2号线线路管理部");
		BusinessReport mBusinessReport3 = new BusinessReport();
		mBusinessReport3.setBusinessReportId("003");
		mBusinessReport3.setType("2");
		mBusinessReport3.setFileName("11号线线路管理部");
		BusinessReport mBusinessReport4 = new BusinessReport();
		mBusinessReport4.setBusinessReportId("004");
		mBusinessReport4.setType("2");
		mBusinessReport4.setFileName("13号线线路管理部");
		BusinessReport mBusinessReport5 = new BusinessReport();
		mBusinessReport5.setBusinessReportId("005");
		mBusinessReport5.setType("3");
		mBusinessReport5.setFileName("2号线车站");
		BusinessReport mBusinessReport6 = new BusinessReport();
		mBusinessReport6.setBusinessReportId("006");
		mBusinessReport6.setType("3");
		mBusinessReport6.setFileName("11号线车站");
		BusinessReport mBusinessReport7 = new BusinessReport();
		mBusinessReport7.setBusinessReportId("007");
		mBusinessReport7.setType("3");
		mBusinessReport7.setFileName("13号线车站");

		mBusinessReportList.add(mBusinessReport);
		mBusinessReportList.add(mBusinessReport2);
		mBusinessReportList.add(mBusinessReport3);
		mBusinessReportList.add(mBusinessReport4);
		mBusinessReportList.add(mBusinessReport5);
		mBusinessReportList.add(mBusinessReport6);
		mBusinessReportList.add(mBusinessReport7);

		mContactMessageAdapter = new ContactMessageAdapter(mContext,
				mBusinessReportList);
		mListView10.setAdapter(mContactMessageAdapter);
		mDutyListAdapter = new DutyListAdapter(mDutyList, mDutyBeanChildList,
				mContext);
		mListView11.setAdapter(mDutyListAdapter);// 父列表

		// calendar holds the selected day, and every date control reads or replaces it.
		calendar = Calendar.getInstance();
		Date mdate = new Date();
		calendar.setTime(mdate);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		selectDate.setText(format.format(calendar.getTime()));
	}

	public void updateData() {
		// A running task is not cancelled. Each date change queues another behind it, so the
		// newest runs last, and the field only keeps the newest.
		mGetDutyListTask = new GetDutyListTask();
		mGetDutyListTask
				.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	public void updateView() {

	}

	private void findViewById() {
		selectDate = (TextView) contentView.findViewById(R.id.selectDate);
		selectDate_right = (ImageView) contentView
				.findViewById(R.id.selectDate_right);
		selectDate_left = (ImageView) contentView
				.findViewById(R.id.selectDate_left);
		mListView10 = (XListView) contentView.findViewById(R.id.mListView10);
		mListView11 = (ExpandableListView) contentView
				.findViewById(R.id.mListView11);
		ll_1 = (LinearLayout) contentView.findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) contentView.findViewById(R.id.ll_2);
		llxx_tv = (TextView) contentView.findViewById(R.id.llxx_tv);
		zbb_tv = (TextView) contentView.findViewById(R.id.zbb_tv);
		// Pull-to-refresh and load-more are both turned off, so the contact list only shows the
		// seven fixed entries.
		mListView10.setPullRefreshEnable(false);
		mListView10.setPullLoadEnable(false);
	}

	private void setListener() {
		// The two tab handlers mirror each other: each shows its own container, hides the other
		// and swaps the text colours and backgrounds.
		llxx_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_1.setVisibility(View.VISIBLE);
				ll_2.setVisibility(View.GONE);
				llxx_tv.setTextColor(ContextCompat.getColor(mContext, R.color.bg2));
				zbb_tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
				llxx_tv.setBackgroundResource(R.drawable.bg_contact_message_white);
				zbb_tv.setBackgroundResource(R.drawable.bg_contact_message);
			}
		});
		zbb_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_1.setVisibility(View.GONE);
				ll_2.setVisibility(View.VISIBLE);
				llxx_tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
				zbb_tv.setTextColor(ContextCompat.getColor(mContext, R.color.bg2));
				llxx_tv.setBackgroundResource(R.drawable.bg_contact_message2);
				zbb_tv.setBackgroundResource(R.drawable.bg_contact_message_white2);
			}
		});

		selectDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactAndDutyList.showDatePickerDialog(mContext,
						CalendarDay.from(calendar),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Replaces calendar with a new instance, so later arrow clicks
								// step from the picked day and a task already constructed keeps
								// the date it copied.
								calendar = CalendarDay.from(year, monthOfYear,
										dayOfMonth).getCalendar();
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy年MM月dd日");
								selectDate.setText(format.format(calendar
										.getTime()));
								updateData();
							}
						});
			}
		});
		selectDate_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calendar is lenient here, so on the first of a month DATE becomes 0 and
				// normalizes to the last day of the previous month; likewise the +1 step after a
				// month's last day moves to the first of the next month.
				calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
				selectDate.setText(format.format(calendar.getTime()));
				updateData();
			}
		});
		selectDate_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
				selectDate.setText(format.format(calendar.getTime()));
				updateData();
			}
		});
	}

	public View getView() {
		return contentView;
	}

	/**
	 * Loads the duty list for the selected date and stores it locally.
	 */
	public class GetDutyListTask extends AsyncTask<Void, Void, String> {

		private String errorMessage = "";
		/**
		 * The field initializer runs in the constructor on the calling thread, so the date is
		 * copied at queue time and the background thread never reads calendar.
		 */
		private final Date time = calendar.getTime();

		GetDutyListTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// "0" means the rows were stored, "1" means the server reported an error, and "2"
			// covers everything else: an empty or "2" response, unparseable JSON, any thrown
			// exception, or a status that is neither "success" nor "error".
			String resultCode = "2";
			try {
				try {
					String mUrl = "http://203.0.113.10:1936/duty-mobile/mobile/getDutyList";
					Map<String, String> param = new HashMap<String, String>();
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
					// The date is the one shown when the task was queued.
					param.put("dateString", format.format(time));
					String result = new PostRequest(null, false).newDoReq(mUrl,
							param);
					if (!("".equals(result)) && !("2".equals(result))) {
						IJSONObject objectAll = new IJSONObject(result);
						String status = objectAll.getString("status");
						if (status.equals("success")) {
							IJSONArray mIJSONArray = objectAll
									.getIJSONArray("content");
							// All old rows are deleted before any new row is saved. If parsing
							// fails partway, the store keeps only the rows saved so far, but the
							// code stays "2", so the view is not rebuilt from them.
							fdb.deleteByWhere(DutyBean.class, "");
							for (int i = 0; i < mIJSONArray.length(); i++) {
								DutyBean mDutyBean = new DutyBean();
								IJSONObject mIJSONObjectmDutyBean = mIJSONArray
										.getIJSONObject(i);
								mDutyBean.setDepartmentName(mIJSONObjectmDutyBean.getString("departmentName"));
								mDutyBean.setDepartmentPhone(mIJSONObjectmDutyBean.getString("departmentPhone"));
								mDutyBean.setLineEleven(mIJSONObjectmDutyBean.getString("lineEleven"));
								mDutyBean.setLineElevenPhone(mIJSONObjectmDutyBean.getString("lineElevenPhone"));
								mDutyBean.setLineThirteen(mIJSONObjectmDutyBean.getString("lineThirteen"));
								mDutyBean.setLineThirteenPhone(mIJSONObjectmDutyBean.getString("lineThirteenPhone"));
								mDutyBean.setLineTwo(mIJSONObjectmDutyBean.getString("lineTwo"));
								mDutyBean.setLineTwoPhone(mIJSONObjectmDutyBean.getString("lineTwoPhone"));
								mDutyBean.setManagerName(mIJSONObjectmDutyBean.getString("managerName"));
								mDutyBean.setManagerPhone(mIJSONObjectmDutyBean.getString("managerPhone"));
								mDutyBean.setOther(mIJSONObjectmDutyBean.getString("other"));
								mDutyBean.setOtherPhone(mIJSONObjectmDutyBean.getString("otherPhone"));
								fdb.save(mDutyBean);
							}
							resultCode = "0";
						} else if (status.equals("error")) {
							errorMessage = objectAll.getString("errormsg");
							resultCode = "1";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Throwable e) {
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(final String success) {
			// Runs on the UI thread, so changing the shared lists and calling notifyDataSetChanged
			// here is done on the same thread as the adapter.
			mGetDutyListTask = null;
			if (success.equals("0")) {
				mDutyBeanList.clear();
				// Reads back everything saved by doInBackground rather than using the parsed
				// objects directly.
				mDutyBeanList.addAll(fdb.findAll(DutyBean.class));
				mDutyBeanChildList.clear();
				// With an empty content array the child list stays empty, and the adapter is still
				// notified so the old contacts disappear.
				if (mDutyBeanList.size() > 0) {
					// Builds six name/phone pairs from the first row only: manager, department,
					// line two, line eleven, line thirteen and other. This matches the order of
					// the six group labels added in init.
					DutyBeanChild mDutyBeanChild = new DutyBeanChild();
					mDutyBeanChild.setName(mDutyBeanList.get(0).getManagerName());
					mDutyBeanChild.setPhone(mDutyBeanList.get(0).getManagerPhone());
					DutyBeanChild mDutyBeanChild2 = new DutyBeanChild();
					mDutyBeanChild2.setName(mDutyBeanList.get(0).getDepartmentName());
					mDutyBeanChild2.setPhone(mDutyBeanList.get(0).getDepartmentPhone());
					DutyBeanChild mDutyBeanChild3 = new DutyBeanChild();
					mDutyBeanChild3.setName(mDutyBeanList.get(0).getLineTwo());
					mDutyBeanChild3.setPhone(mDutyBeanList.get(0).getLineTwoPhone());
					DutyBeanChild mDutyBeanChild4 = new DutyBeanChild();
					mDutyBeanChild4.setName(mDutyBeanList.get(0).getLineEleven());
					mDutyBeanChild4.setPhone(mDutyBeanList.get(0).getLineElevenPhone());
					DutyBeanChild mDutyBeanChild5 = new DutyBeanChild();
					mDutyBeanChild5.setName(mDutyBeanList.get(0).getLineThirteen());
					mDutyBeanChild5.setPhone(mDutyBeanList.get(0).getLineThirteenPhone());
					DutyBeanChild mDutyBeanChild6 = new DutyBeanChild();
					mDutyBeanChild6.setName(mDutyBeanList.get(0).getOther());
					mDutyBeanChild6.setPhone(mDutyBeanList.get(0).getOtherPhone());
					mDutyBeanChildList.add(mDutyBeanChild);
					mDutyBeanChildList.add(mDutyBeanChild2);
					mDutyBeanChildList.add(mDutyBeanChild3);
					mDutyBeanChildList.add(mDutyBeanChild4);
					mDutyBeanChildList.add(mDutyBeanChild5);
					mDutyBeanChildList.add(mDutyBeanChild6);
				}
				mDutyListAdapter.notifyDataSetChanged();
			} else if (success.equals("1")) {
				// errorMessage is the server's errormsg text, which was set in doInBackground only
				// in the "error" branch.
				ToastUtil.showToastView(mContext, errorMessage, Toast.LENGTH_SHORT);
			} else {
				ToastUtil.showToastView(mContext, "与服务器连接请求失败", Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			// Clears the field the same way onPostExecute does; the lists and the adapter are left
			// as they were.
			mGetDutyListTask = null;
		}
	}
}
