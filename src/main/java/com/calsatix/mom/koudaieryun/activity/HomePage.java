/*
 * Builds the home dashboard from the content_main layout. It shows four circular gauges, three
 * indicator lines, three maintenance counts and a list of recent events, with a sliding layer on
 * top for detail panels. The constructor finds the views, wires the clicks and paints the gauges
 * from values already held in mSpUtil, then updateData starts three AsyncTasks in parallel. Each
 * task posts a form to one endpoint and parses a status/content JSON reply off the UI thread. It
 * stores the results in outer fields, mSpUtil or fdb, and returns "0", "1" or "2", which
 * onPostExecute turns into view updates or a toast. A successful run-index fetch restarts the
 * runnable, which animates every gauge upward from zero.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.EventAdapter;
import com.calsatix.mom.koudaieryun.bean.Latest3Month;
import com.calsatix.mom.koudaieryun.bean.SuddenEvent;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.IJSONArray;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.ToastUtil;
import com.calsatix.mom.koudaieryun.view.ChartMyView;
import com.calsatix.mom.koudaieryun.view.SlidingLayer;
import com.calsatix.mom.koudaieryun.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ShowToast")
public class HomePage extends BaseView {
	/**
	 * Holds the same constructor argument as mActivity, so the object passed in must be an
	 * Activity.
	 */
	private Context mContext;
	private Activity mActivity;
	private View contentView;
	private ChartMyView mChartMyView1, mChartMyView2, mChartMyView3,
			mChartMyView4;
	private LinearLayout jjzb_view, tfsj_view;
	private XListView mListView;
	private TextView jjzb1, jjzb2, jjzb3, main_date,remainderMaintainCount,settledMaintainCount,addMaintainCount;
	private ImageView getLatestEvent_have;
	private SlidingLayer mSlidingLayer;
	private GetRunIndexTask mGetRunIndexTask = null;
	private GetMaintainDataTask mGetMaintainDataTask = null;
	private GetLatestEventDataTask mGetLatestEventDataTask = null;
	private Date d2 = new Date();
	private EventAdapter mEventAdapter;
	/**
	 * This list instance is handed to EventAdapter in init, so it must be refilled in place, never
	 * replaced.
	 */
	private List<SuddenEvent> mSuddenEvent = new ArrayList<SuddenEvent>();
	/**
	 * The raw constructor argument, passed on unchanged to the Statistics and EventList panels.
	 */
	private Object mObject;
	/**
	 * Written by GetRunIndexTask.doInBackground and read in its onPostExecute to build the three
	 * indicator lines.
	 */
	private String late15, rescue, accidentE, performanceLate15,
			performanceRescue, performanceAccidentE;
	/**
	 * Filled by GetMaintainDataTask in the background and copied into the matching TextViews once
	 * that task succeeds.
	 */
	private String remainderMaintainCountStr,settledMaintainCountStr,addMaintainCountStr;
	Handler handler = new Handler();
	/**
	 * Current animation value shared by all four gauges, reset to 0 before each run of the
	 * runnable.
	 */
	float progress = 0;
	/**
	 * Each tick shows min(progress, target) on each gauge, so smaller targets stop early while
	 * larger ones keep climbing. With a target of 45.5 the gauge shows 0, 1, …, 45 and then 45.5
	 * from progress 46 on.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Re-posts before doing any work so the animation keeps ticking every 20 ms. The
			// removeCallbacks below then cancels this pending post; in the reverse order the loop
			// would never stop.
			handler.postDelayed(this, 20);
			if (mSpUtil.getIncomeNum() > progress) {
				mChartMyView1.setCurProcess((int) progress);
				mChartMyView1.setText(progress);
			} else {
				mChartMyView1.setCurProcess((int) mSpUtil.getIncomeNum());
				mChartMyView1.setText(mSpUtil.getIncomeNum());
			}
			if (mSpUtil.getPassengerNum() > progress) {
				mChartMyView2.setCurProcess((int) progress);
				mChartMyView2.setText(progress);
			} else {
				mChartMyView2.setCurProcess((int) mSpUtil.getPassengerNum());
				mChartMyView2.setText(mSpUtil.getPassengerNum());
			}
			if (mSpUtil.getScheduleRate() > progress) {
				mChartMyView3.setCurProcess((int) progress);
				mChartMyView3.setText(progress);
			} else {
				mChartMyView3.setCurProcess((int) mSpUtil.getScheduleRate());
				mChartMyView3.setText(mSpUtil.getScheduleRate());
			}
			if (mSpUtil.getCashRate() > progress) {
				mChartMyView4.setCurProcess((int) progress);
				mChartMyView4.setText(progress);
			} else {
				mChartMyView4.setCurProcess((int) mSpUtil.getCashRate());
				mChartMyView4.setText(mSpUtil.getCashRate());
			}
			// One unit per 20 ms tick, so reaching 100 takes about two seconds.
			progress = progress + 1;

			mChartMyView1.postInvalidate();
			mChartMyView2.postInvalidate();
			mChartMyView3.postInvalidate();
			mChartMyView4.postInvalidate();

			// Runs to 100 and on until each gauge has shown its own value, even one above 100.
			if (progress >= 101 && progress >= Math.max(Math.max(mSpUtil.getIncomeNum(), mSpUtil.getPassengerNum()),
					Math.max(mSpUtil.getScheduleRate(), mSpUtil.getCashRate())) + 1) {
				// Example: with targets 80, 60, 95 and 120, progress reaches 101 but must also
				// reach 121 before the loop ends.
				handler.removeCallbacks(runnable);
			}

		}
	};

	/**
	 * The argument is cast to both Context and Activity, so anything that is not an Activity fails
	 * here with a ClassCastException.
	 */
	public HomePage(Object mobject) {
		mContext = (Context) mobject;
		mActivity = (Activity) mobject;
		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.content_main, null);
		mObject = mobject;
		// Must run before setListener and init, which both dereference the views found here.
		findViewById();
		setListener();
		init();
	}

	/**
	 * Exposes the sliding layer so the hosting screen can open or close the detail panels.
	 */
	public SlidingLayer mSlidingLayer() {
		return mSlidingLayer;
	}

	/**
	 * Sets each gauge's two colours, stamps today's date, draws the last stored values, binds the
	 * event list and then starts the fetches.
	 */
	private void init() {

		mChartMyView1.setmcirCletColor(ContextCompat.getColor(mContext,
				R.color.circleColor1));
		mChartMyView2.setmcirCletColor(ContextCompat.getColor(mContext,
				R.color.circleColor2));
		mChartMyView3.setmcirCletColor(ContextCompat.getColor(mContext,
				R.color.circleColor3));
		mChartMyView4.setmcirCletColor(ContextCompat.getColor(mContext,
				R.color.circleColor4));

		mChartMyView1.setmcirCletColor0(ContextCompat.getColor(mContext,
				R.color.circleColor01));
		mChartMyView2.setmcirCletColor0(ContextCompat.getColor(mContext,
				R.color.circleColor02));
		mChartMyView3.setmcirCletColor0(ContextCompat.getColor(mContext,
				R.color.circleColor03));
		mChartMyView4.setmcirCletColor0(ContextCompat.getColor(mContext,
				R.color.circleColor04));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		// d2 is taken when the page object is built, so this label and the year sent by
		// GetRunIndexTask stay fixed until a new HomePage is made.
		main_date.setText("截止至" + sdf.format(d2));
		// Stored values are drawn at once without animation, so the gauges show something before
		// the network replies.
		mChartMyView1.setCurProcess((int) mSpUtil.getIncomeNum());
		mChartMyView1.setText(mSpUtil.getIncomeNum());
		mChartMyView2.setCurProcess((int) mSpUtil.getPassengerNum());
		mChartMyView2.setText(mSpUtil.getPassengerNum());
		mChartMyView3.setCurProcess((int) mSpUtil.getScheduleRate());
		mChartMyView3.setText(mSpUtil.getScheduleRate());
		mChartMyView4.setCurProcess((int) mSpUtil.getCashRate());
		mChartMyView4.setText(mSpUtil.getCashRate());

		// The adapter reads mSuddenEvent directly, which is why GetLatestEventDataTask clears and
		// refills that same list.
		mEventAdapter = new EventAdapter(mContext, mSuddenEvent);
		mListView.setAdapter(mEventAdapter);
		// Pull-to-load and pull-to-refresh are both off; the list changes only through
		// GetLatestEventDataTask.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);

		updateData();
	}

	/**
	 * Starts three new tasks each time, without checking the task fields. Each field is set back
	 * to null when its task finishes or is cancelled.
	 */
	public void updateData() {
		mGetRunIndexTask = new GetRunIndexTask();// 线路指标
		// THREAD_POOL_EXECUTOR lets the three requests run at the same time instead of one after
		// another on the serial executor.
		mGetRunIndexTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		mGetMaintainDataTask = new GetMaintainDataTask();// 获取检修生产
		mGetMaintainDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		mGetLatestEventDataTask = new GetLatestEventDataTask();// 获取最新事件
		mGetLatestEventDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void findViewById() {
		mChartMyView1 = (ChartMyView) contentView
				.findViewById(R.id.mChartMyView1);
		mChartMyView2 = (ChartMyView) contentView
				.findViewById(R.id.mChartMyView2);
		mChartMyView3 = (ChartMyView) contentView
				.findViewById(R.id.mChartMyView3);
		mSlidingLayer = (SlidingLayer) contentView
				.findViewById(R.id.right_sliding_layer);
		mChartMyView4 = (ChartMyView) contentView
				.findViewById(R.id.mChartMyView4);
		jjzb_view = (LinearLayout) contentView.findViewById(R.id.jjzb_view);
		mListView = (XListView) contentView.findViewById(R.id.mListView);
		jjzb1 = (TextView) contentView.findViewById(R.id.jjzb1);
		jjzb2 = (TextView) contentView.findViewById(R.id.jjzb2);
		jjzb3 = (TextView) contentView.findViewById(R.id.jjzb3);
		tfsj_view = (LinearLayout) contentView.findViewById(R.id.tfsj_view);
		main_date = (TextView) contentView.findViewById(R.id.main_date);
		getLatestEvent_have = (ImageView) contentView
				.findViewById(R.id.getLatestEvent_have);
		remainderMaintainCount= (TextView) contentView
				.findViewById(R.id.remainderMaintainCount);
		settledMaintainCount= (TextView) contentView
				.findViewById(R.id.settledMaintainCount);
		addMaintainCount= (TextView) contentView
				.findViewById(R.id.addMaintainCount);
	}

	/**
	 * Both clicks put a freshly built panel into the same sliding layer, removing whatever it held
	 * before.
	 */
	private void setListener() {
		jjzb_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlidingLayer.removeAllViews();
				// A new Statistics panel is built, shown and filled only when the layer reports it
				// is not already open.
				if (!mSlidingLayer.isOpened()) {
					Statistics mStatistics = new Statistics(mObject);
					mSlidingLayer.addView(mStatistics.getView());
					mSlidingLayer.openLayer(true);
					mStatistics.updateData();
					mStatistics.updateView();
				}
			}
		});
		tfsj_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlidingLayer.removeAllViews();
				// Closes the layer before the isOpened check, so the EventList panel is added
				// whenever the layer then reports closed.
				mSlidingLayer.closeLayer(true);
				if (!mSlidingLayer.isOpened()) {

					EventList mEventList = new EventList(mObject);
					mSlidingLayer.addView(mEventList.getView());
					mSlidingLayer.openLayer(true);
					mEventList.updateData();
				}
			}
		});
	}

	/**
	 * The inflated layout root; the caller attaches it to a container, since it is inflated with
	 * no parent.
	 */
	public View getView() {
		return contentView;
	}

	/**
	 * 运营指标数据获取
	 */
	public class GetRunIndexTask extends AsyncTask<Void, Void, String> {
		/**
		 * Set only when the server answers with status "error", then shown as a toast for result
		 * code "1".
		 */
		private String errorMessage = "";

		GetRunIndexTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// "2" is the fallback code for an empty or "2" reply, a parse exception, or a status
			// other than "success" or "error".
			String resultCode = "2";
			try {
				String mUrl = "http://203.0.113.10:1936/mobile-app/mobile/getRunIndex";
				Map<String, String> param = new HashMap<String, String>();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
				// Sends only the four-digit year of d2, e.g. "2024" style, as the single form
				// field.
				param.put("year", sdf.format(d2));
				String result = new PostRequest(null, false).newDoReq(mUrl,
						param);
				if (!"".equals(result) && !"2".equals(result)) {
					IJSONObject objectAll = new IJSONObject(result);
					String status = objectAll.getString("status");
					if (status.equals("success")) {
						IJSONObject mIJSONObject = objectAll
								.getIJSONObject("content");
						IJSONObject actualIndexIJSONObject = mIJSONObject
								.getIJSONObject("actualIndex");
						mSpUtil.setactualIndex(actualIndexIJSONObject
								.toString());
						// Scaled by 100 before storing, so 0.873 becomes 87.3 on the gauge scale;
						// cashRate and scheduleRate below are stored unscaled.
						mSpUtil.setIncomeNum((float) (mIJSONObject
								.getDouble("incomeNum") * 100));
						mSpUtil.setPassengerNum((float) (mIJSONObject
								.getDouble("passengerNum") * 100));
						mSpUtil.setCashRate((float) actualIndexIJSONObject
								.getDouble("cashRate"));
						mSpUtil.setScheduleRate((float) actualIndexIJSONObject
								.getDouble("scheduleRate"));

						late15 = actualIndexIJSONObject
								.getString("late15");
						rescue = actualIndexIJSONObject
								.getString("rescue");
						accidentE = actualIndexIJSONObject
								.getString("accidentE");
						IJSONObject planIndexIJSONObject = mIJSONObject
								.getIJSONObject("planIndex");
						mSpUtil.setplanIndex(planIndexIJSONObject.toString());

						performanceLate15 = planIndexIJSONObject
								.getString("performanceLate15");
						performanceRescue = planIndexIJSONObject
								.getString("performanceRescue");
						performanceAccidentE = planIndexIJSONObject
								.getString("performanceAccidentE");

						// Each array element becomes one Latest3Month row holding month, cashRate
						// and scheduleRate, saved through fdb after the deleteByWhere call.
						IJSONArray mIJSONArray = mIJSONObject
								.getIJSONArray("latest3Month");
						fdb.deleteByWhere(Latest3Month.class, "");
						for (int i = 0; i < mIJSONArray.length(); i++) {
							Latest3Month mLatest3Month = new Latest3Month();
							IJSONObject mIJSONObjectmLatest3Month = mIJSONArray
									.getIJSONObject(i);
							mLatest3Month
									.setMonth(mIJSONObjectmLatest3Month
											.getString("month"));
							mLatest3Month
									.setCashRate(mIJSONObjectmLatest3Month
											.getString("cashRate"));
							mLatest3Month
									.setScheduleRate(mIJSONObjectmLatest3Month
											.getString("scheduleRate"));
							fdb.save(mLatest3Month);
						}

						// Set only after every read and save above succeeds, so any exception
						// leaves the code at "2".
						resultCode = "0";
					} else if (status.equals("error")) {
						errorMessage = objectAll.getString("errormsg");
						resultCode = "1";
					}
				}
			} catch (Exception e) {
				// An exception part-way through can leave some mSpUtil values or Latest3Month rows
				// already written while the task still reports failure.
				e.printStackTrace();
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(final String success) {
			// Clearing the field marks that no run-index task is in flight.
			mGetRunIndexTask = null;
			if (success.equals("0")) {
				// Resets the shared counter so the gauges animate up from zero toward the newly
				// stored values.
				progress = 0;
				handler.post(runnable);
				jjzb1.setText("15分钟有责晚点 " + late15 + "起(绩效" + performanceLate15
						+ "起)");
				jjzb2.setText("有责救援 " + rescue + "起(绩效" + performanceRescue
						+ "起)");
				jjzb3.setText("E类事故 " + accidentE + "起(绩效" + performanceAccidentE
						+ "起)");
			} else if (success.equals("1")) {
				// The server's own errormsg text is shown as it came.
				ToastUtil.showToastView(mContext, errorMessage,
						Toast.LENGTH_SHORT);
			} else {
				// Covers code "2": no usable reply, a parse failure or an unknown status.
				ToastUtil
						.showToastView(mContext, "与服务器连接请求失败",
								Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			// A cancelled task never reaches onPostExecute, so the field must be cleared here as
			// well.
			mGetRunIndexTask = null;
		}
	}

	/**
	 * 检修生产
	 */
	public class GetMaintainDataTask extends AsyncTask<Void, Void, String> {
		private String errorMessage = "";

		GetMaintainDataTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			String resultCode = "2";
			try {
				String mUrl = "http://203.0.113.10:1936/mobile-app/mobile/getMaintainData";
				Map<String, String> param = new HashMap<String, String>();
				String result = new PostRequest(null, false).newDoReq(mUrl,
						param);
				// This endpoint takes no form fields; the three counts arrive as strings and go
				// straight to the TextViews.
				if (!"".equals(result) && !"2".equals(result)) {
					IJSONObject objectAll = new IJSONObject(result);
					String status = objectAll.getString("status");
					if (status.equals("success")) {
						IJSONObject mIJSONObject = objectAll
								.getIJSONObject("content");
						addMaintainCountStr = mIJSONObject
								.getString("addMaintainCount");
						settledMaintainCountStr = mIJSONObject
								.getString("settledMaintainCount");
						remainderMaintainCountStr = mIJSONObject
								.getString("remainderMaintainCount");
						resultCode = "0";
					} else if (status.equals("error")) {
						errorMessage = objectAll.getString("errormsg");
						resultCode = "1";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(final String success) {
			mGetMaintainDataTask = null;
			if (success.equals("0")) {
				// Runs on the UI thread, so the strings filled in the background can be set on the
				// views directly.
				remainderMaintainCount.setText(remainderMaintainCountStr);
				settledMaintainCount.setText(settledMaintainCountStr);
				addMaintainCount.setText(addMaintainCountStr);
			} else if (success.equals("1")) {
				ToastUtil.showToastView(mContext, errorMessage,
						Toast.LENGTH_SHORT);
			} else {
				ToastUtil
						.showToastView(mContext, "与服务器连接请求失败",
								Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			mGetMaintainDataTask = null;
		}
	}

	/**
	 * 最新事件获取
	 */
	public class GetLatestEventDataTask extends AsyncTask<Void, Void, String> {
		private String errorMessage = "";

		GetLatestEventDataTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			String resultCode = "2";
			try {
				String mUrl = "http://203.0.113.10:1936/mobile-app/mobile/getLatestEvent";
				Map<String, String> param = new HashMap<String, String>();
				String result = new PostRequest(null, false).newDoReq(mUrl,
						param);
				if (!"".equals(result) && !"2".equals(result)) {
					IJSONObject objectAll = new IJSONObject(result);
					String status = objectAll.getString("status");
					if (status.equals("success")) {
						IJSONArray mIJSONArray = objectAll
								.getIJSONArray("content");
						fdb.deleteByWhere(SuddenEvent.class, "");
						for (int i = 0; i < mIJSONArray.length(); i++) {
							// This local shadows the outer mSuddenEvent list, so the background
							// thread only builds rows for fdb and never touches the adapter's
							// list.
							SuddenEvent mSuddenEvent = new SuddenEvent();
							IJSONObject mIJSONObjectmSuddenEvent = mIJSONArray
									.getIJSONObject(i);
							mSuddenEvent
									.setEventContent(mIJSONObjectmSuddenEvent
											.getString("eventContent"));
							mSuddenEvent.setEventDate(mIJSONObjectmSuddenEvent
									.getString("eventDate"));
							mSuddenEvent.setEventId(mIJSONObjectmSuddenEvent
									.getString("eventId"));
							mSuddenEvent.setEventTitle(mIJSONObjectmSuddenEvent
									.getString("eventTitle"));
							mSuddenEvent.setLineName(mIJSONObjectmSuddenEvent
									.getString("lineName"));
							// Rows are written to fdb here; onPostExecute reloads the displayed
							// list from fdb, not from this response.
							fdb.save(mSuddenEvent);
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
			return resultCode;
		}

		@Override
		protected void onPostExecute(final String success) {
			mGetLatestEventDataTask = null;
			if (success.equals("0")) {
				// Refilled from fdb.findAll on the UI thread, then the adapter is told the same
				// list has changed.
				mSuddenEvent.clear();
				mSuddenEvent.addAll(fdb.findAll(SuddenEvent.class));
				mEventAdapter.notifyDataSetChanged();
				// An empty result hides the list and shows the getLatestEvent_have image instead;
				// any rows reverse that.
				if (mSuddenEvent.size() > 0) {
					getLatestEvent_have.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				} else {
					getLatestEvent_have.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			} else if (success.equals("1")) {
				ToastUtil.showToastView(mContext, errorMessage,
						Toast.LENGTH_SHORT);
			} else {
				ToastUtil
						.showToastView(mContext, "与服务器连接请求失败",
								Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			// Cleared on cancel for the same reason as in the other two tasks.
			mGetLatestEventDataTask = null;
		}
	}
}
