/*
 * Builds a statistics screen from the statistics layout: two pie charts that split a percentage
 * from the rest of 100, two line charts of monthly rates, and text rows that set actual figures
 * against targets. updateData reads values kept through mSpUtil and Latest3Month rows from fdb,
 * rebuilds every chart inside its container and fills the texts; updateView then starts the chart
 * animations. Choosing a date through updateData(ImageView) stores it in calendar and runs
 * GetRunIndexTask, which posts that year, writes the response back through mSpUtil and fdb, and on
 * success repeats updateData and updateView. Tapping a quality row opens QualityListActivity with
 * extras for the endpoint, type and calendar's year.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.bean.Latest3Month;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.IJSONArray;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.ToastUtil;
import com.calsatix.mom.koudaieryun.view.LineChart01View;
import com.calsatix.mom.koudaieryun.view.PieChart01View;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xclcharts.chart.LineData;
import org.xclcharts.chart.PieData;
import org.xclcharts.renderer.XEnum;

/**
 * 统计
 */
@SuppressLint("ShowToast")
public class Statistics extends BaseView {

	/**
	 * Containers for the four charts; updateData empties each one and adds a newly built chart on
	 * every call.
	 */
	private LinearLayout detil_chart_ll1, detil_chart_ll2, detil_chart_ll3,detil_chart_ll4;
	/**
	 * The chart fields stay null until the first updateData, so updateView must not run before it.
	 */
	private PieChart01View chartView1 = null;
	private PieChart01View chartView2 = null;
	private LineChart01View chartView3 = null;
	private LineChart01View chartView4 = null;
	/**
	 * Date picked by the user, starting at the current time in init; the request and every row
	 * listener read its year when they run, not when they are set up.
	 */
	private Calendar calendar;
	/**
	 * Holds the same constructor argument as mActivity, so that argument must be an Activity.
	 */
	private Context mContext;
	private Activity mActivity;
	private View contentView;
	private TextView PassengerNum, passenger, passenger2, income, income2,
			incomeNum, scheduleRate,baseScheduleRate,baseCashRate, cashRate, complaint,baseComplaint, rescue,baseRescue,
			cleanPassengers, baseCleanPassengers,late15, baseLate15,late5, baseLate5,accidentE, baseAccidentE,
			accidentD, baseAccidentD,accidentC, baseAccidentC;
	/**
	 * Filled from fdb in updateData just before the line charts are built; both chartDataSet3 and
	 * chartDataSet4 iterate over it.
	 */
	List<Latest3Month> mLatest3MonthList;
	/**
	 * Month labels built by chartDataSet3 and shared with chart four, which has no labels of its
	 * own.
	 */
	LinkedList<String> labels;
	/**
	 * Clickable quality rows; setListener gives each one a listener that opens the detail list.
	 */
	private LinearLayout getQualityAccidentByCondition_a,
			getQualityAccidentByCondition_d, getQualityAccidentByCondition_e,getQualityLateByCondition5,
			getQualityLateByCondition10, getQualityCleanPassengersByCondition,getQualityRescueByCondition, getQualityComplaintByCondition;
	/**
	 * Holds the request that is running; it is set on each date pick and cleared when that task
	 * finishes or is cancelled.
	 */
	private GetRunIndexTask mGetRunIndexTask = null;

	/**
	 * The object is cast to both Context and Activity, so passing anything but an Activity throws
	 * ClassCastException here; the layout is inflated with no parent, and views must be found
	 * before setListener attaches listeners to them.
	 */
	public Statistics(Object mobject) {
		mContext = (Context) mobject;
		mActivity = (Activity) mobject;
		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.statistics, null);
		findViewById();
		setListener();
		init();
	}

	/**
	 * Splits the stored passenger percentage p into a done slice and a remaining slice. The slice
	 * sizes are clamped and truncated, but the labels show the raw floats: for p = 37.5 the labels
	 * read 37.5% and 62.5%, and the sizes are 37 and (int) 63.5 = 63.
	 */
	private LinkedList<PieData> chartDataSet1() {
		LinkedList<PieData> chartData = new LinkedList<PieData>();
		float PassengerNum = mSpUtil.getPassengerNum();
		float PassengerNumSurplus = 100 - PassengerNum;
		// A value above 100 is capped: for p = 120 the done slice is 100 and the remainder is 100
		// − 120 + 1 = −19, which is clamped to 0, so only the done slice has area.
		int passengerNumValue = (int) (PassengerNum > 100 ? 100: PassengerNum);
		int passengerNumSurplusValue = (int) (PassengerNumSurplus + 1 < 0 ? 0: PassengerNumSurplus + 1);
		chartData.add(new PieData("PassengerNum", PassengerNum + "%\n"
				+ " 年完成", passengerNumValue, Color.rgb(230, 152, 191)));
		chartData.add(new PieData("PassengerNumSurplus", PassengerNumSurplus+ "%\n"+ " 年剩余", passengerNumSurplusValue,Color.rgb(141, 192, 39)));
		return chartData;
	}

	/**
	 * Same split as chartDataSet1, applied to the stored income percentage.
	 */
	private LinkedList<PieData> chartDataSet2() {
		LinkedList<PieData> chartData = new LinkedList<PieData>();
		float num = mSpUtil.getIncomeNum();
		float numSurplus = 100 - num;
		int numValue = (int) (num > 100 ? 100 : num);
		int numSurplusValue = (int) (numSurplus + 1 < 0 ? 0 : numSurplus + 1);
		chartData.add(new PieData("num", num + "%\n年完成", numValue,
				Color.rgb(230, 152, 191)));
		chartData.add(new PieData("numSurplus", numSurplus + "%\n年剩余",
				numSurplusValue, Color.rgb(141, 192, 39)));
		return chartData;
	}

	/**
	 * Creates one green ring-dot series of cash rates in list order, with one label per entry
	 * formed from the month plus 月. Each rate string goes through Double.parseDouble, so a
	 * non-numeric value throws NumberFormatException out of updateData, and an empty list gives an
	 * empty series.
	 */
	private LinkedList<LineData> chartDataSet3() {
		// Each call replaces the labels list, so getChartView4 shows the labels made by the most
		// recent chartDataSet3.
		labels = new LinkedList<String>();
		LinkedList<LineData> chartData = new LinkedList<LineData>();
		LinkedList<Double> dataSeries2 = new LinkedList<Double>();
		for (int i = 0; i < mLatest3MonthList.size(); i++) {
			dataSeries2.add(Double.parseDouble(mLatest3MonthList.get(i)
					.getCashRate()));
			labels.add(mLatest3MonthList.get(i).getMonth()+"月");
		}
		LineData lineData2 = new LineData("圆环", dataSeries2, Color.rgb(77, 186,
				122));
		lineData2.setLabelVisible(true);
		lineData2.setDotStyle(XEnum.DotStyle.RING);
		lineData2.setDotRadius(13);
		lineData2.getPlotLine().getDotPaint().setColor(Color.rgb(77, 186, 122));
		lineData2.getDotLabelPaint().setTextAlign(Paint.Align.CENTER);
		lineData2.getPlotLine().getPlotDot().setRingInnerColor(Color.WHITE);
		lineData2.getDotLabelPaint().setTextSize(24);

		chartData.add(lineData2);
		return chartData;
	}

	/**
	 * Same ring-dot series as chartDataSet3, but with schedule rates; it leaves labels untouched
	 * and relies on chartDataSet3 having run first for the same list.
	 */
	private LinkedList<LineData> chartDataSet4() {
		LinkedList<LineData> chartData = new LinkedList<LineData>();
		LinkedList<Double> dataSeries2 = new LinkedList<Double>();
		for (int i = 0; i < mLatest3MonthList.size(); i++) {
			dataSeries2.add(Double.parseDouble(mLatest3MonthList.get(i).getScheduleRate()));
		}
		LineData lineData2 = new LineData("圆环", dataSeries2, Color.rgb(77, 186, 122));
		lineData2.setLabelVisible(true);
		lineData2.setDotStyle(XEnum.DotStyle.RING);
		lineData2.setDotRadius(13);
		lineData2.getPlotLine().getDotPaint().setColor(Color.rgb(77, 186, 122));
		lineData2.getDotLabelPaint().setTextAlign(Paint.Align.CENTER);
		lineData2.getDotLabelPaint().setTextSize(24);
        lineData2.getPlotLine().getPlotDot().setRingInnerColor(Color.WHITE);
		chartData.add(lineData2);
		return chartData;
	}

	private PieChart01View getChartView1() {
		PieChart01View view = new PieChart01View(mContext, chartDataSet1());
		return view;
	}

	private PieChart01View getChartView2() {
		PieChart01View view = new PieChart01View(mContext, chartDataSet2());
		return view;
	}

	/**
	 * Java evaluates arguments from left to right, so chartDataSet3() refreshes labels before the
	 * labels field is read as the second argument.
	 */
	private LineChart01View getChartView3() {
		LineChart01View view = new LineChart01View(mContext, chartDataSet3(),
				labels);
		return view;
	}
	/**
	 * Must be called after getChartView3; otherwise labels is null or belongs to an earlier list.
	 */
	private LineChart01View getChartView4() {
		LineChart01View view = new LineChart01View(mContext, chartDataSet4(),
				labels);
		return view;
	}
	/**
	 * Starts calendar at the current date, which sets the default year for the rows and the
	 * picker.
	 */
	private void init() {
		calendar = Calendar.getInstance();
		Date mdate = new Date();
		calendar.setTime(mdate); 	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");

	}

	/**
	 * Rebuilds all four charts and the text rows from the stored values. The line charts come last
	 * because mLatest3MonthList is loaded only just before them.
	 */
	public void updateData() {
		chartView1 = getChartView1();
		detil_chart_ll1.removeAllViews();
		// The new chart takes the container's own layout params, so it fills the space the layout
		// gave that container.
		chartView1.setLayoutParams(detil_chart_ll1.getLayoutParams());
		detil_chart_ll1.addView(chartView1);
		PassengerNum.setText(mSpUtil.getPassengerNum() + "%已完成");
		try {
			// actualIndex and planIndex are kept as JSON text by GetRunIndexTask. Keys read from
			// the first object give actual counts, and keys read from the second give targets.
			JSONObject mJSONObject = new JSONObject(mSpUtil.getactualIndex());
			passenger.setText("年累计:\n" + mJSONObject.getString("passenger")
					+ "亿人");
			JSONObject mJSONObject2 = new JSONObject(mSpUtil.getplanIndex());
			passenger2.setText("年目标:\n" + mJSONObject2.getString("passenger")
					+ "亿人");
			income.setText("年累计:\n" + mJSONObject.getString("income") + "亿元");
			income2.setText("年目标:\n" + mJSONObject2.getString("income") + "亿元");
			scheduleRate.setText("年平均:" + mSpUtil.getScheduleRate() + "%");
			baseScheduleRate.setText("年目标:"+mJSONObject2.getString("baseScheduleRate")+"%");
			baseCashRate.setText("年目标:"+mJSONObject2.getString("baseCashRate")+"%");
			cashRate.setText("年平均:" + mSpUtil.getCashRate() + "%");
			complaint.setText(mJSONObject.getString("complaint") + "起");
			rescue.setText(mJSONObject.getString("rescue") + "起");
			cleanPassengers.setText(mJSONObject.getString("cleanPassengers") + "起");
			late15.setText(mJSONObject.getString("late15") + "起");
			late5.setText(mJSONObject.getString("late5") + "起");
			accidentE.setText(mJSONObject.getString("accidentE") + "起");
			accidentC.setText(mJSONObject.getString("accidentC") + "起");
			accidentD.setText(mJSONObject.getString("accidentD") + "起");
			
			// Each target row shows a base limit and a performance limit; for example base 3 and
			// performance 2 read 基础≤3起,绩效≤2起.
			baseComplaint.setText("基础≤" + mJSONObject2.getString("baseComplaint") + "起,绩效≤"+mJSONObject2.getString("performanceComplaint")+"起");
			baseRescue.setText("基础≤" + mJSONObject2.getString("baseRescue") + "起,绩效≤"+mJSONObject2.getString("performanceRescue")+"起");
			baseAccidentC.setText("基础≤" + mJSONObject2.getString("baseAccidentC") + "起,绩效≤"+mJSONObject2.getString("performanceAccidentC")+"起");
			baseAccidentD.setText("基础≤" + mJSONObject2.getString("baseAccidentD") + "起,绩效≤"+mJSONObject2.getString("performanceAccidentD")+"起");
			baseAccidentE.setText("基础≤" + mJSONObject2.getString("baseAccidentE") + "起,绩效≤"+mJSONObject2.getString("performanceAccidentE")+"起");
			baseLate5.setText("基础≤" + mJSONObject2.getString("baseLate5") + "起,绩效≤"+mJSONObject2.getString("performanceLate5")+"起");
			baseLate15.setText("基础≤" + mJSONObject2.getString("baseLate15") + "起,绩效≤"+mJSONObject2.getString("performanceLate15")+"起");
			baseCleanPassengers.setText("基础≤" + mJSONObject2.getString("baseCleanPassengers") + "起,绩效≤" +mJSONObject2.getString("performanceCleanPassengers")+"起");
			
		} catch (Exception e) {

		}

		chartView2 = getChartView2();
		detil_chart_ll2.removeAllViews();
		chartView2.setLayoutParams(detil_chart_ll2.getLayoutParams());
		detil_chart_ll2.addView(chartView2);
		incomeNum.setText(mSpUtil.getIncomeNum() + "%已完成");

		// Reads every stored Latest3Month row; this must happen before getChartView3 and
		// getChartView4, which iterate over this list.
		mLatest3MonthList = fdb.findAll(Latest3Month.class);
		chartView3 = getChartView3();
		detil_chart_ll3.removeAllViews();
		chartView3.setLayoutParams(detil_chart_ll3.getLayoutParams());
		detil_chart_ll3.addView(chartView3);
		
		chartView4 = getChartView4();
		detil_chart_ll4.removeAllViews();
		chartView4.setLayoutParams(detil_chart_ll4.getLayoutParams());
		detil_chart_ll4.addView(chartView4);
	}
	
	/**
	 * 显示时间选择器
	 * 
	 * @param context
	 * @param day
	 * @param callback
	 */
	public void showDatePickerDialog(Context context, CalendarDay day,
			DatePickerDialog.OnDateSetListener callback) {
		if (day == null) {
			day = CalendarDay.today();
		}
		DatePickerDialog dialog = new DatePickerDialog(context,
				0, callback, day.getYear(),
				day.getMonth(), day.getDay());
		dialog.show();
	}

	/**
	 * Makes the title image open the date picker, then draws the stored data at once so the screen
	 * is filled before any request runs.
	 */
	public void updateData(ImageView mtitle) {
		mtitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePickerDialog(mContext, CalendarDay.from(calendar),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The picked year, month and day go into a new calendar; only its
								// year is sent in the request.
								calendar = CalendarDay.from(year, monthOfYear,
										dayOfMonth).getCalendar();
								mGetRunIndexTask = new GetRunIndexTask();
								// The serial executor runs tasks one after another, so quick
								// repeated picks are handled in order and the last response
								// written is the one shown.
								mGetRunIndexTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
							}
						});
			}
		});
		updateData();
	}

	/**
	 * Starts each chart's animation; the charts must come from updateData, or this throws
	 * NullPointerException.
	 */
	public void updateView() {
		chartView1.startAniman();
		chartView2.startAniman();
		chartView3.startAniman();
		chartView4.startAniman();
	}

	/**
	 * Binds every field to its id in the inflated layout; each cast assumes the matching widget
	 * type.
	 */
	private void findViewById() {
		detil_chart_ll1 = (LinearLayout) contentView
				.findViewById(R.id.detil_chart_ll1);
		detil_chart_ll2 = (LinearLayout) contentView
				.findViewById(R.id.detil_chart_ll2);
		detil_chart_ll3 = (LinearLayout) contentView
				.findViewById(R.id.detil_chart_ll3);
		detil_chart_ll4 = (LinearLayout) contentView
				.findViewById(R.id.detil_chart_ll4);
		PassengerNum = (TextView) contentView.findViewById(R.id.PassengerNum);
		passenger = (TextView) contentView.findViewById(R.id.passenger);
		passenger2 = (TextView) contentView.findViewById(R.id.passenger2);
		income = (TextView) contentView.findViewById(R.id.income);
		income2 = (TextView) contentView.findViewById(R.id.income2);
		incomeNum = (TextView) contentView.findViewById(R.id.incomeNum);
		scheduleRate = (TextView) contentView.findViewById(R.id.scheduleRate);
		baseScheduleRate = (TextView) contentView.findViewById(R.id.baseScheduleRate);
		baseCashRate = (TextView) contentView.findViewById(R.id.baseCashRate);
		cashRate = (TextView) contentView.findViewById(R.id.cashRate);
		complaint = (TextView) contentView.findViewById(R.id.complaint);
		baseComplaint = (TextView) contentView.findViewById(R.id.baseComplaint);
		rescue = (TextView) contentView.findViewById(R.id.rescue);
		baseRescue = (TextView) contentView.findViewById(R.id.baseRescue);
		cleanPassengers = (TextView) contentView
				.findViewById(R.id.cleanPassengers);
		baseCleanPassengers = (TextView) contentView.findViewById(R.id.baseCleanPassengers);
		late15 = (TextView) contentView.findViewById(R.id.late15);
		baseLate15 = (TextView) contentView.findViewById(R.id.baseLate15);
		late5 = (TextView) contentView.findViewById(R.id.late5);
		baseLate5 = (TextView) contentView.findViewById(R.id.baseLate5);
		
		accidentE = (TextView) contentView.findViewById(R.id.accidentE);
		baseAccidentE = (TextView) contentView.findViewById(R.id.baseAccidentE);
		accidentD = (TextView) contentView.findViewById(R.id.accidentD);
		baseAccidentD = (TextView) contentView.findViewById(R.id.baseAccidentD);
		accidentC = (TextView) contentView.findViewById(R.id.accidentC);
		baseAccidentC = (TextView) contentView.findViewById(R.id.baseAccidentC);
		
		
		getQualityAccidentByCondition_a = (LinearLayout) contentView.findViewById(R.id.getQualityAccidentByCondition_a);
		getQualityAccidentByCondition_d = (LinearLayout) contentView.findViewById(R.id.getQualityAccidentByCondition_d);
		getQualityAccidentByCondition_e = (LinearLayout) contentView.findViewById(R.id.getQualityAccidentByCondition_e);
		getQualityLateByCondition5 = (LinearLayout) contentView.findViewById(R.id.getQualityLateByCondition5);
		getQualityLateByCondition10 = (LinearLayout) contentView.findViewById(R.id.getQualityLateByCondition10);
		getQualityCleanPassengersByCondition = (LinearLayout) contentView.findViewById(R.id.getQualityCleanPassengersByCondition);
		getQualityRescueByCondition = (LinearLayout) contentView.findViewById(R.id.getQualityRescueByCondition);
		getQualityComplaintByCondition = (LinearLayout) contentView.findViewById(R.id.getQualityComplaintByCondition);
	}

	/**
	 * Every listener launches QualityListActivity with the same extra keys. title is the heading,
	 * interfacesStr is the endpoint path, type is a code and year comes from calendar. The
	 * accident rows also add type2 with C, D or E.
	 */
	private void setListener() {
		getQualityAccidentByCondition_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("title", "事故");
				intent.putExtra("interfacesStr", "/mobile/getQualityAccidentByCondition");
				intent.putExtra("type", "002");
				intent.putExtra("type2", "C");
				intent.putExtra("year", calendar.get(Calendar.YEAR));
				intent.setClass(mContext, QualityListActivity.class);
				mActivity.startActivity(intent);
			}
		});

		getQualityAccidentByCondition_d.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("type", "002");
				intent.putExtra("title","事故");
				intent.putExtra("type2", "D");
				intent.putExtra("year", calendar.get(Calendar.YEAR));
				intent.putExtra("interfacesStr","/mobile/getQualityAccidentByCondition");
				intent.setClass(mContext, QualityListActivity.class);
				mActivity.startActivity(intent);
			}
		});

		getQualityAccidentByCondition_e.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("title", "事故");
				intent.putExtra("type", "002");
				intent.putExtra("type2", "E");
				intent.putExtra("year", calendar.get(Calendar.YEAR));
				intent.putExtra("interfacesStr", "/mobile/getQualityAccidentByCondition");
				intent.setClass(mContext, QualityListActivity.class);
				mActivity.startActivity(intent);
			}
		});

		// The two late rows share the same endpoint and differ only in type, 001 here and 002 in
		// the next listener.
		getQualityLateByCondition5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("title", "有责晚点");
				intent.putExtra("type", "001");
				intent.putExtra("year", calendar.get(Calendar.YEAR));
				intent.putExtra("interfacesStr","/mobile/getQualityLateByCondition");
				intent.setClass(mContext, QualityListActivity.class);
				mActivity.startActivity(intent);
			}
		});

		getQualityLateByCondition10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("year", calendar.get(Calendar.YEAR));
				intent.putExtra("title", "有责晚点");
				intent.putExtra("type", "002");
				intent.putExtra("interfacesStr","/mobile/getQualityLateByCondition");
				intent.setClass(mContext, QualityListActivity.class);
				mActivity.startActivity(intent);
			}
		});

		getQualityCleanPassengersByCondition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("year", calendar.get(Calendar.YEAR));
				intent.putExtra("title", "有责清客");
				intent.putExtra("interfacesStr","/mobile/getQualityCleanPassengersByCondition");
				intent.putExtra("type", "002");
				intent.setClass(mContext, QualityListActivity.class);
				mActivity.startActivity(intent);
			}
		});

		getQualityComplaintByCondition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("year", calendar.get(Calendar.YEAR));
				intent.putExtra("title", "有责投诉");
				intent.putExtra("interfacesStr","/mobile/getQualityComplaintByCondition");
				// The complaint row is the only one that sends an empty type.
				intent.putExtra("type", "");
				intent.setClass(mContext, QualityListActivity.class);
				mActivity.startActivity(intent);
			}
		});

		getQualityRescueByCondition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("year", calendar.get(Calendar.YEAR));
				intent.putExtra("type", "002");
				intent.putExtra("title", "有责救援");
				intent.putExtra("interfacesStr","/mobile/getQualityRescueByCondition");
				intent.setClass(mContext, QualityListActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}

	public View getView() {
		return contentView;
	}
	
	/**
	 * Fetches the yearly run index, caches it, and refreshes the screen. doInBackground returns a
	 * code that onPostExecute acts on: 0 for success, 1 for a server error with a message, and 2
	 * for anything else.
	 */
	public class GetRunIndexTask extends  AsyncTask<Void, Void, String> {
		/**
		 * Filled only when the server status is error; it is shown in the toast for code 1.
		 */
		private String errorMessage = "";

		GetRunIndexTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// Starts as 2, so every path that does not reach success or error, including an
			// exception, reports a failed connection.
			String resultCode = "2";
			try{
			try {
				String mUrl = "http://203.0.113.10:1936/transit-mobile/mobile/getRunIndex";
				Map<String, String> param = new HashMap<String, String>();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
				
				// Only the four-digit year of calendar is sent, for example 2 in the picker's day
				// field makes no difference, only the year does.
				param.put("year", sdf.format(calendar.getTime()));
				String result = new PostRequest(null, false).newDoReq(mUrl,param);
				// A response of "" or "2" from newDoReq is treated as a failed request and skips
				// parsing.
				if (!"".equals(result) && !"2".equals(result)) {
					IJSONObject objectAll = new IJSONObject(result);
					String status = objectAll.getString("status");
					if (status.equals("success")) {
						IJSONObject mIJSONObject = objectAll.getIJSONObject("content");
						
						IJSONObject actualIndexIJSONObject = mIJSONObject.getIJSONObject("actualIndex");
						mSpUtil.setactualIndex(actualIndexIJSONObject.toString());
						// incomeNum and passengerNum arrive as fractions and are stored as
						// percentages, for example 0.375 becomes 37.5 for the pie charts; cashRate
						// and scheduleRate are stored unscaled.
						mSpUtil.setIncomeNum((float) (mIJSONObject.getDouble("incomeNum") * 100));
						mSpUtil.setPassengerNum((float) (mIJSONObject.getDouble("passengerNum") * 100));
						mSpUtil.setCashRate((float) (actualIndexIJSONObject.getDouble("cashRate")));
						mSpUtil.setScheduleRate((float)(actualIndexIJSONObject.getDouble("scheduleRate")));
						
						IJSONObject planIndexIJSONObject = mIJSONObject.getIJSONObject("planIndex");
						mSpUtil.setplanIndex(planIndexIJSONObject.toString());
						IJSONArray mIJSONArray = mIJSONObject.getIJSONArray("latest3Month");
						// Runs before the loop, which saves one Latest3Month per array element.
						// Month and the two rates are kept as strings that chartDataSet3 and
						// chartDataSet4 parse later.
						fdb.deleteByWhere(Latest3Month.class, "");
						for(int i=0;i<mIJSONArray.length();i++){
							Latest3Month mLatest3Month = new Latest3Month();
							IJSONObject mIJSONObjectmLatest3Month= mIJSONArray.getIJSONObject(i);
							mLatest3Month.setMonth(mIJSONObjectmLatest3Month.getString("month"));
							mLatest3Month.setCashRate(mIJSONObjectmLatest3Month.getString("cashRate"));
							mLatest3Month.setScheduleRate(mIJSONObjectmLatest3Month.getString("scheduleRate"));
							fdb.save(mLatest3Month);
						}
						// resultCode is set to 0 only after every value and row has been written;
						// an exception partway through leaves the writes made so far in place and
						// returns 2.
						resultCode = "0";
						return resultCode;
					} else if (status.equals("error")) {
						errorMessage = objectAll.getString("errormsg");
						resultCode = "1";
						return resultCode;
					}else {
						return resultCode;
					}
				} else {
					return resultCode;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}}finally {
				return resultCode;
			}
		}
		
		@Override
		protected void onPostExecute(final String success) {
			mGetRunIndexTask = null;
			// On success the views are rebuilt from the new cache first, and only then animated,
			// so updateView never meets the previous charts.
			if (success.equals("0")) {
				updateData();
				updateView();

			} else if (success.equals("1")) {
				// Shows the server's errormsg; it is empty if that field was blank.
				ToastUtil.showToastView(mContext, errorMessage, Toast.LENGTH_SHORT);
	
			} else {
				// Covers code 2: an empty or "2" response, an unknown status, or any exception
				// during the request or parsing.
				ToastUtil.showToastView(mContext, "与服务器连接请求失败", Toast.LENGTH_SHORT);
			}
		}
	
		@Override
		protected void onCancelled() {
			// Clears the reference so a later pick does not see a finished task.
			mGetRunIndexTask = null;
	
		}
    }
}
