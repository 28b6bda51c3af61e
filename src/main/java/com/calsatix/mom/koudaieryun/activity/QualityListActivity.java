/*
 * Shows a year-filtered list of quality records fetched from a server endpoint chosen by the
 * launching intent. initTitle reads the intent extras (title, endpoint path, type codes, starting
 * year) that the later setup steps depend on, so it must run before initView and initData.
 * initView may attach a popup menu for switching the category code, and initData binds the adapter
 * and the year controls. Every change of year or category calls updateData, which runs a
 * QualityMessageTask. The task posts the year and codes, replaces the stored Quality1Bean rows
 * with the parsed and filtered response, then on the main thread reloads the list from storage or
 * shows a toast.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.QualityListAdapter;
import com.calsatix.mom.koudaieryun.bean.Quality1Bean;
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

public class QualityListActivity extends ABaseActivity {
	/**
	 * Refers to the most recent task; it is set back to null when a task finishes or is cancelled.
	 */
	private QualityMessageTask mQualityMessageTask = null;
	private List<Quality1Bean> mQuality1BeanList = new ArrayList<Quality1Bean>();
	private QualityListAdapter mQualityListAdapter;
	private XListView mListView;
	private Intent mIntent;
	/**
	 * Title from the intent. It is compared against fixed literals to choose the filter menu and
	 * request parameters, and is suffixed onto each record's detail title.
	 */
	private String mtitle;
	/**
	 * Endpoint path appended to the base URL; it also decides which record fields fill each row's
	 * text and date.
	 */
	private String interfacesStr;

	private TextView selectDate;
	private ImageView selectDate_right, selectDate_left;
	/**
	 * Shared year selection; each new task copies its time when the task object is constructed.
	 */
	private Calendar calendar;
	private Dialog mmDialog;
	private LinearLayout BusinessReportType;
	private TextView BusinessReportType_tv;
	private TextView BusinessReportType_001;
	private TextView BusinessReportType_002;
	private TextView BusinessReportType_003;
	private LinearLayout title_ll;
	/**
	 * Only one popup is kept; any showing one is dismissed before a new one is built.
	 */
	private PopupWindow pop = null;
	/**
	 * Code sent as the "type" parameter; for the late endpoint, records whose type differs from it
	 * are dropped.
	 */
	private String type;
	private String subtype;
	/**
	 * Category letter; when present at launch it enables the category menu, and for the accident
	 * endpoint it filters records.
	 */
	private String type2;
	private int year;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitylist);

		initTitle();
		initView();
		initData();
		updateData();
	}

	private void initTitle() {
		super.initCommonTitle();
		mIntent = getIntent();
		mtitle = mIntent.getStringExtra("title");
		interfacesStr = mIntent.getStringExtra("interfacesStr");
		type = mIntent.getStringExtra("type");
		type2 = mIntent.getStringExtra("type2");
		// Falls back to 2016 when the launching intent has no year extra.
		year = mIntent.getIntExtra("year", 2016);

		title.setText(mtitle);
		title_right.setVisibility(View.INVISIBLE);
		title_left.setImageResource(R.mipmap.ic_back);
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.mListView);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);

		selectDate = (TextView) findViewById(R.id.selectDate);
		selectDate_right = (ImageView) findViewById(R.id.selectDate_right);
		selectDate_left = (ImageView) findViewById(R.id.selectDate_left);

		BusinessReportType = (LinearLayout) findViewById(R.id.BusinessReportType);
		BusinessReportType_tv = (TextView) findViewById(R.id.BusinessReportType_tv);
		title_ll = (LinearLayout) findViewById(R.id.title_ll);
		// A non-null type2 wins over the title check, so at most one of the two menus is wired. If
		// neither branch matches, no popup is attached to the title bar.
		if (type2 != null) {
			BusinessReportType.setVisibility(View.VISIBLE);
			// The current category letter is shown with a suffix until the user picks a menu item.
			BusinessReportType_tv.setText(type2 + "类");
			title_ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					View popview = LayoutInflater.from(QualityListActivity.this).inflate(
							R.layout.dialogwindow_menu3, null);
					if (pop != null && pop.isShowing()) {
						pop.dismiss();
					}

					pop = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// A background drawable together with outside-touchable and focusable lets a
					// touch outside the popup or the back key close it.
					pop.setBackgroundDrawable(new PaintDrawable(ContextCompat.getColor(
							QualityListActivity.this, R.color.transparent)));
					pop.setOutsideTouchable(true);
					pop.setFocusable(true);
					pop.setAnimationStyle(R.style.PopupAnimations);
					// The showAsDropDown overload with gravity exists only from API 19, so older
					// devices use the plain anchor without the -50 px vertical offset.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						pop.showAsDropDown(findViewById(R.id.title), 0, -50, Gravity.CENTER);
					} else {
						pop.showAsDropDown(findViewById(R.id.title));
					}

					// The fields are re-bound to the freshly inflated popup each time, so they
					// always refer to the items of the current popup.
					BusinessReportType_001 = (TextView) popview.findViewById(R.id.BusinessReportType_001);
					BusinessReportType_002 = (TextView) popview.findViewById(R.id.BusinessReportType_002);
					BusinessReportType_003 = (TextView) popview.findViewById(R.id.BusinessReportType_003);

					BusinessReportType_001.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							BusinessReportType_tv.setText(BusinessReportType_001.getText().toString());
							// type2 must be set before updateData because the task reads it in its
							// background filter. For example, choosing the second item keeps only
							// records whose type is "D".
							type2 = "C";
							updateData();
							pop.dismiss();
						}
					});
					BusinessReportType_002.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							BusinessReportType_tv.setText(BusinessReportType_002.getText().toString());
							type2 = "D";
							updateData();
							pop.dismiss();
						}
					});
					BusinessReportType_003.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							BusinessReportType_tv.setText(BusinessReportType_003.getText().toString());
							type2 = "E";
							updateData();
							pop.dismiss();
						}
					});

				}
			});
		} else if (mtitle.equals("有责晚点")) {
			BusinessReportType.setVisibility(View.VISIBLE);
			// Codes other than "001" and "002" leave the label text as the layout defines it.
			if (type.equals("001")) {
				BusinessReportType_tv.setText("5分晚点");
			} else if (type.equals("002")) {
				BusinessReportType_tv.setText("15分晚点");
			}
			title_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					View popview = LayoutInflater.from(QualityListActivity.this).inflate(
							R.layout.dialogwindow_menu4, null);
					if (pop != null && pop.isShowing()) {
						pop.dismiss();
					}

					pop = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					pop.setBackgroundDrawable(new PaintDrawable(ContextCompat.getColor(QualityListActivity.this, R.color.transparent)));
					pop.setOutsideTouchable(true);
					pop.setFocusable(true);
					pop.setAnimationStyle(R.style.PopupAnimations);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						pop.showAsDropDown(findViewById(R.id.title), 0, -50, Gravity.CENTER);
					} else {
						pop.showAsDropDown(findViewById(R.id.title));
					}

					BusinessReportType_001 = (TextView) popview.findViewById(R.id.BusinessReportType_001);
					BusinessReportType_002 = (TextView) popview.findViewById(R.id.BusinessReportType_002);
					BusinessReportType_003 = (TextView) popview.findViewById(R.id.BusinessReportType_003);

					BusinessReportType_001.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							BusinessReportType_tv.setText(BusinessReportType_001.getText().toString());
							// The chosen code is sent as the "type" request parameter and also
							// used to filter records from the late endpoint.
							type = "001";
							updateData();
							pop.dismiss();
						}
					});
					BusinessReportType_002.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							BusinessReportType_tv.setText(BusinessReportType_002.getText().toString());
							type = "002";
							updateData();
							pop.dismiss();
						}
					});
					BusinessReportType_003.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							BusinessReportType_tv.setText(BusinessReportType_003.getText().toString());
							type = "003";
							updateData();
							pop.dismiss();
						}
					});
				}
			});
		}
	}

	/**
	 * Each call queues a new task on the serial executor, so the tasks of several taps run one after
	 * another.
	 */
	private void updateData() {
		mQualityMessageTask = new QualityMessageTask();
		mQualityMessageTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	private void initData() {
		// 实例化数据
		mQualityListAdapter = new QualityListAdapter(this, mQuality1BeanList);
		// 配置适配器
		mListView.setAdapter(mQualityListAdapter);
		// Only the year of this calendar is displayed and sent, so the month and day given here
		// have no effect on the request.
		calendar = CalendarDay.from(year, 1, 1).getCalendar();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年");

		selectDate.setText(dateFormat.format(calendar.getTime()));
		selectDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current selection seeds the picker, so it opens on the year already shown.
				showDatePickerDialog(QualityListActivity.this, CalendarDay.from(calendar), new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								// The picked date replaces the shared calendar, but the label and
								// the request use only its year.
								calendar = CalendarDay.from(year, monthOfYear, dayOfMonth).getCalendar();
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年");
								selectDate.setText(dateFormat.format(calendar.getTime()));
								updateData();
							}
						});
			}
		});

		selectDate_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps the year back by one; for example, 2016 becomes 2015, then the label is
				// refreshed and a new fetch is queued.
				calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年");
				selectDate.setText(dateFormat.format(calendar.getTime()));
				updateData();
			}
		});
		selectDate_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps the year forward by one, in the same way as the left arrow.
				calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年");
				selectDate.setText(dateFormat.format(calendar.getTime()));
				updateData();
			}
		});
	}

	/**
	 * A null date falls back to today. Theme 0 lets the dialog use the context's default theme,
	 * and the year, month and day come straight from the CalendarDay.
	 */
	public static void showDatePickerDialog(Context context, CalendarDay date, DatePickerDialog.OnDateSetListener callBack) {
		if (date == null) {
			date = CalendarDay.today();
		}
		DatePickerDialog dialog = new DatePickerDialog(context, 0, callBack, date.getYear(), date.getMonth(), date.getDay());
		dialog.show();
	}

	public class QualityMessageTask extends AsyncTask<Void, Void, String> {
		private String errorMessage = "";
		/**
		 * The snapshot is taken on the main thread when the task is created, so a later year
		 * change does not alter a task that is already queued.
		 */
		private final Date time = calendar.getTime();

		@Override
		protected String doInBackground(Void... arg0) {
			// Result codes: "0" means a parsed success, "1" means the server reported an error
			// with a message, and "2" covers everything else. That includes an empty body, a body
			// of "2", an unknown status, or any thrown exception.
			String resultCode = "2";
			try {
				try {
					String mUrl = "http://203.0.113.10:1936/app-mobile" + interfacesStr;
					Map<String, String> param = new HashMap<String, String>();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
					param.put("year", dateFormat.format(time));
					// For the title matching this literal, only the year is sent; every other
					// title adds the type code and a fixed subType.
					if (!mtitle.equals("事故")) {
						param.put("type", type);
						param.put("subType", "002");
					}
					String result = new PostRequest(null, false).newDoReq(mUrl, param);
					if (!"".equals(result) && !"2".equals(result)) {
						IJSONObject objectAll = new IJSONObject(result);
						String status = objectAll.getString("status");
						if (status.equals("success")) {
							IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
							// The empty condition clears every stored Quality1Bean row, so
							// afterwards storage holds only records from this response.
							fdb.deleteByWhere(Quality1Bean.class, "");
							for (int i = 0; i < mIJSONArray.length(); i++) {
								Quality1Bean mQuality1Bean = new Quality1Bean();
								IJSONObject mIJSONObjectBean = mIJSONArray.getIJSONObject(i);
								mQuality1Bean.setContent(mIJSONObjectBean.getString("content"));
								mQuality1Bean.setAccidentDate(mIJSONObjectBean.getString("accidentDate"));
								mQuality1Bean.setAnnexDescription(mIJSONObjectBean.getString("annexDescription"));
								mQuality1Bean.setAnnexPaht(mIJSONObjectBean.getString("annexPaht"));
								mQuality1Bean.setEffect(mIJSONObjectBean.getString("effect"));
								mQuality1Bean.setLineName(mIJSONObjectBean.getString("lineName"));
								mQuality1Bean.setQuality1Bean(mIJSONObjectBean.getString("id"));
								mQuality1Bean.setReason(mIJSONObjectBean.getString("reason"));
								mQuality1Bean.setAddress(mIJSONObjectBean.getString("address"));
								mQuality1Bean.setType(mIJSONObjectBean.getString("type"));
								mQuality1Bean.setStationName(mIJSONObjectBean.getString("stationName"));
								mQuality1Bean.setLateDate(mIJSONObjectBean.getString("lateDate"));
								mQuality1Bean.setComplaintContent(mIJSONObjectBean.getString("complaintContent"));
								mQuality1Bean.setComplaintDate(mIJSONObjectBean.getString("complaintDate"));
								mQuality1Bean.setComplaintResult(mIJSONObjectBean.getString("complaintResult"));
								mQuality1Bean.setComplaintType(mIJSONObjectBean.getString("complaintType"));
								mQuality1Bean.setRescueDate(mIJSONObjectBean.getString("rescueDate"));
								mQuality1Bean.setCleanDate(mIJSONObjectBean.getString("cleanDate"));
								mQuality1Bean.setTitle(mtitle + "详情");
								mQuality1Bean.setInterfaceStr(interfacesStr);
								// The endpoint decides which fields become the row text and date.
								// For an endpoint not listed here, both are left unset, but the
								// record is still saved.
								if (interfacesStr.equals("/mobile/getQualityAccidentByCondition")) {
									// Accident records of another category are skipped before
									// saving. For example, with type2 "C", a record of type "E"
									// never reaches storage.
									if (!type2.equals(mQuality1Bean.getType())) {
										continue;
									}
									mQuality1Bean.setTextview(mQuality1Bean.getAddress());
									mQuality1Bean.setTextdateview(mQuality1Bean.getAccidentDate());
								} else if (interfacesStr.equals("/mobile/getQualityCleanPassengersByCondition")) {
									mQuality1Bean.setTextview(mQuality1Bean.getLineName() + mQuality1Bean.getStationName());
									mQuality1Bean.setTextdateview(mQuality1Bean.getCleanDate());
								} else if (interfacesStr.equals("/mobile/getQualityComplaintByCondition")) {
									mQuality1Bean.setTextview(mQuality1Bean.getLineName() + mQuality1Bean.getStationName());
									mQuality1Bean.setTextdateview(mQuality1Bean.getComplaintDate());
								} else if (interfacesStr.equals("/mobile/getQualityRescueByCondition")) {
									mQuality1Bean.setTextview(mQuality1Bean.getLineName() + mQuality1Bean.getAddress());
									mQuality1Bean.setTextdateview(mQuality1Bean.getRescueDate());
								} else if (interfacesStr.equals("/mobile/getQualityLateByCondition")) {
									// Late records whose type code differs from the selected one
									// are skipped in the same way.
									if (!type.equals(mQuality1Bean.getType())) {
										continue;
									}
									mQuality1Bean.setTextview(mQuality1Bean.getLineName() + mQuality1Bean.getStationName());
									mQuality1Bean.setTextdateview(mQuality1Bean.getLateDate());
								}
								// Only records that pass the endpoint filter are saved.
								fdb.save(mQuality1Bean);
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
			// Clearing the reference here marks that no task is pending once the result is
			// handled.
			mQualityMessageTask = null;
			if (mmDialog != null && mmDialog.isShowing()) {
				mmDialog.dismiss();
			}
			// Resets the list's refresh and load-more state, which are otherwise left untouched
			// because pulling is disabled in initView.
			mListView.stopRefresh();
			mListView.stopLoadMore();

			if (success.equals("0")) {
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The refresh time is stamped only on success.
				mListView.setRefreshTime(sdf2.format(new Date()));
				mQuality1BeanList.clear();
				// The list is rebuilt from storage, not from the parsed objects, so it shows
				// exactly what findAll returns after the save loop.
				mQuality1BeanList.addAll(fdb.findAll(Quality1Bean.class));
				mQualityListAdapter.notifyDataSetChanged();
			} else if (success.equals("1")) {
				// Shows the server's error message as a toast.
				ToastUtil.showToastView(QualityListActivity.this, errorMessage,
						Toast.LENGTH_SHORT);
			} else {
				// Code "2" and any other value fall through to the generic connection-failure
				// toast.
				ToastUtil.showToastView(QualityListActivity.this, "与服务器连接请求失败",
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			// On cancellation onPostExecute does not run, so the reference is cleared here
			// instead.
			mQualityMessageTask = null;
		}
	}
}
