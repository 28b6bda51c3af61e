/*
 * Shows a notice board page with three parts: a date line with previous and next arrows and a
 * picker, a type menu in the activity's title bar, and a list of notices. The constructor inflates
 * the layout, binds the views and sets today's date. updateView must then be called to attach the
 * click listeners. Each date or type change calls updateData, which queues a
 * GetWorkNoticeByConditionTask. The task posts the selected date and type code, saves the parsed
 * notices through fdb and, back on the UI thread, reloads the list and refreshes the adapter.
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
import com.calsatix.mom.koudaieryun.adapter.WorkNoticeAdapter;
import com.calsatix.mom.koudaieryun.bean.WorkNoticeBean;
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

/**
 * 公告板
 */
@SuppressLint("ShowToast")
public class WorkNotice extends BaseView {
    private Context mContext;
    /**
     * Both fields hold the same constructor argument; the Activity cast throws a
     * ClassCastException for any context that is not an Activity.
     */
    private Activity mActivity;
    /**
     * 获取当前被加载视图View的实例
     */
    private View contentView;
    private TextView selectDate;
    private XListView mListView8;
    /**
     * 公告bean的适配器
     */
    private WorkNoticeAdapter mWorkNoticeAdapter;
    private LinearLayout title_ll;
    /**
     * BusinessReportType_tv sits in the activity's title bar, while the four numbered views are
     * rebound from a freshly inflated popup each time the menu opens.
     */
    private TextView BusinessReportType_tv, BusinessReportType_001, BusinessReportType_002, BusinessReportType_003, BusinessReportType_004;
    /**
     * 公告类型
     */
    private String BusinessReportTypeStr = "";
    /**
     * Holds the most recently queued task and is reset to null when a task finishes or is
     * cancelled; updateData overwrites it without checking it.
     */
    private GetWorkNoticeByConditionTask mGetWorkNoticeByConditionTask = null;
    /**
     * 公告的Bean集合
     */
    private List<WorkNoticeBean> mWorkNoticeBeanList = new ArrayList<WorkNoticeBean>();
    /**
     * Kept so that a popup still on screen can be dismissed before a new one is built.
     */
    private PopupWindow pop = null;
    private ImageView selectDate_left,selectDate_right;
    /**
     * The selected day, shared by the arrow buttons, the date picker and each new task, which
     * copies it when constructed.
     */
    private Calendar calendar;

    /**
     * Order matters here: contentView must be inflated before findViewById reads from it, and
     * views must be bound before init sets the adapter and date text. Listeners are not attached
     * here; updateView does that.
     */
    public WorkNotice(Object context) {
        mContext = (Context) context;
        mActivity = (Activity) context;
        /**
         * 初始化界面视图，比如findViewById
         */
        contentView = LayoutInflater.from(mContext).inflate(R.layout.work_notice, null);
        findViewById();
        /*
         * 初始化数据
		 */
        init();
    }

	/**
     * 显示时间选择器
	 * @param context
	 * @param initialDate
	 * @param listener
	 */
	@SuppressLint("NewApi")
    public static void showDatePickerDialog(
            Context context,
            CalendarDay initialDate,
            DatePickerDialog.OnDateSetListener listener) {
        // A null initial date falls back to today, so the dialog always opens on a real day.
        if (initialDate == null) {
            initialDate = CalendarDay.today();
        }

        // A theme of 0 makes the dialog use the context's default date picker theme.
        DatePickerDialog dialog = new DatePickerDialog(
            context,
            0,
            listener,
            initialDate.getYear(),
            initialDate.getMonth(),
            initialDate.getDay() // we use 0-indexing for months
        );
        dialog.show();
    }

	private void init() {
        // The adapter gets the same list instance that onPostExecute later clears and refills in
        // place.
        mWorkNoticeAdapter = new WorkNoticeAdapter(mContext, mWorkNoticeBeanList);
        mListView8.setAdapter(mWorkNoticeAdapter);
        calendar= Calendar.getInstance();
        Date mdate = new Date();
        calendar.setTime(mdate);
        // Four-digit year, then two-digit month and day, each followed by its Chinese unit
        // character.
        SimpleDateFormat format = new SimpleDateFormat("yyyy"+"年"+"MM"+"月"+"dd"+"日");
        selectDate.setText(format.format(calendar.getTime()));

    }

    /**
     * 按所选日期和公告类型获取公告数据
     */
    public void updateData() {
        // A new task is built on every call because an AsyncTask can execute only once.
        // SERIAL_EXECUTOR runs queued requests one after another in order, so the result of the
        // last queued request is applied last.
        mGetWorkNoticeByConditionTask = new GetWorkNoticeByConditionTask();
        mGetWorkNoticeByConditionTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * 设置监听器并重置公告类型显示
     */
    public void updateView() {
        // setOnClickListener replaces any earlier listener, so calling this repeatedly does not
        // stack handlers. The type filter is reset to all, but no fetch is started here.
        setListener();
        BusinessReportType_tv.setText("全部");
        BusinessReportTypeStr = "";
    }

    /**
     * 初始化子界面控件
     */
    private void findViewById() {
        selectDate = (TextView) contentView.findViewById(R.id.selectDate);
        selectDate_right = (ImageView) contentView.findViewById(R.id.selectDate_right);
        selectDate_left = (ImageView) contentView.findViewById(R.id.selectDate_left);
        mListView8 = (XListView) contentView.findViewById(R.id.mListView8);
        // These two views are looked up in the activity, not in contentView, so the activity's
        // layout must contain them.
        title_ll = (LinearLayout) mActivity.findViewById(R.id.title_ll);
        BusinessReportType_tv = (TextView) mActivity.findViewById(R.id.BusinessReportType_tv);
        BusinessReportType_tv.setText("全部");

        // Pull-to-refresh and load-more are both off; the list only changes through updateData.
        mListView8.setPullRefreshEnable(false);
        mListView8.setPullLoadEnable(false);
    }

    /**
     * 给控件添加监听器，辨识用户的操作
     */
    private void setListener() {
        title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflaterDl = LayoutInflater.from(mContext);
                int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                View popview = inflaterDl.inflate(R.layout.dialogwindow_menu2, null);
                // A popup that is still showing is dismissed before the reference is replaced,
                // since after that it can no longer be reached from here.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                // 创建一个PopuWidow对象
                pop = new PopupWindow(popview, width, height);
                // A background drawable is set so that outside touches can dismiss the popup on
                // older platform versions.
                PaintDrawable paintDrawable = new PaintDrawable(ContextCompat.getColor(mContext, R.color.transparent));
                pop.setBackgroundDrawable(paintDrawable);
                // 设置允许在外点击消失
                pop.setOutsideTouchable(true);
                // 使其聚集
                pop.setFocusable(true);
                // 设置动画
                pop.setAnimationStyle(R.style.PopupAnimations);
                // The overload that takes a gravity exists only from KitKat. On those versions the
                // popup is shifted up by 50 pixels; older versions use the default anchor
                // position.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    pop.showAsDropDown(mActivity.findViewById(R.id.title), 0, -50, Gravity.CENTER);
                } else {
                    pop.showAsDropDown(mActivity.findViewById(R.id.title));
                }
                //公告类型绑定
                BusinessReportType_001 = (TextView) popview.findViewById(R.id.BusinessReportType_001);
                BusinessReportType_002 = (TextView) popview.findViewById(R.id.BusinessReportType_002);
                BusinessReportType_003 = (TextView) popview.findViewById(R.id.BusinessReportType_003);
                BusinessReportType_004 = (TextView) popview.findViewById(R.id.BusinessReportType_004);
                //公告类型
                BusinessReportType_001.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusinessReportType_tv.setText(BusinessReportType_001.getText().toString());
                        // Each option shows its own label and stores a type code before fetching
                        // and closing the menu. The first option clears the code, and the other
                        // three set the codes written in their handlers.
                        BusinessReportTypeStr = "";
                        updateData();
                        pop.dismiss();
                    }
                });
                BusinessReportType_002.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusinessReportType_tv.setText(BusinessReportType_002.getText().toString());
                        BusinessReportTypeStr = "001";
                        updateData();
                        pop.dismiss();
                    }
                });
                BusinessReportType_003.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusinessReportType_tv.setText(BusinessReportType_003.getText().toString());
                        BusinessReportTypeStr = "002";
                        updateData();
                        pop.dismiss();
                    }
                });
                BusinessReportType_004.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusinessReportType_tv.setText(BusinessReportType_004.getText().toString());
                        BusinessReportTypeStr = "003";
                        updateData();
                        pop.dismiss();
                    }
                });
            }
        });
        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the currently selected day, not on today.
                showDatePickerDialog(mContext, CalendarDay.from(calendar), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker reports a zero-based month, which CalendarDay.from takes as
                        // is, so no adjustment is made. calendar is replaced by a new object
                        // rather than changed in place.
                        calendar = CalendarDay.from(year, monthOfYear, dayOfMonth).getCalendar();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy"+"年"+"MM"+"月"+"dd"+"日");
                        selectDate.setText(format.format(calendar.getTime()));
                        updateData();
                    }
                });
            }
        });
        selectDate_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar is lenient by default, so stepping below day 1 rolls back: day 1 minus
                // one becomes day 0, which resolves to the last day of the previous month,
                // changing the year as well when the month was the first one.
                calendar.set(Calendar.DATE,calendar.get(Calendar.DATE)-1);
                SimpleDateFormat format = new SimpleDateFormat("yyyy"+"年"+"MM"+"月"+"dd"+"日");
                selectDate.setText(format.format(calendar.getTime()));
                updateData();
            }
        });
        selectDate_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping past the end of a month rolls forward the same way: day 31 of a 31-day
                // month plus one becomes day 32, which resolves to day 1 of the next month.
                calendar.set(Calendar.DATE,calendar.get(Calendar.DATE)+1);
                SimpleDateFormat format = new SimpleDateFormat("yyyy"+"年"+"MM"+"月"+"dd"+"日");
                selectDate.setText(format.format(calendar.getTime()));
                updateData();
            }
        });
    }

    /**
     * 返回当前被加载到上级视图的视图实例
     * @return
     */
    public View getView() {
        return contentView;
    }

    public class GetWorkNoticeByConditionTask extends AsyncTask<Void, Void, String> {
        private String errorMessage = "";
        /**
         * This initializer runs inside the constructor on the UI thread, copying calendar's
         * current instant into a Date.
         */
        private final Date time = calendar.getTime();

        GetWorkNoticeByConditionTask() {

        }

        @Override
        protected String doInBackground(Void... params) {
            // Result codes are as follows. 0 means the notices were stored, and 1 means the server
            // sent an error message. Anything else, including this default, leads to the
            // connection failure toast.
            String resultCode = "2";
            String mUrl = "http://203.0.113.10:1936/app-mobile/mobile/getWorkNoticeByCondition";
            Map<String, String> param = new HashMap<String, String>();
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // The date goes to the server as four-digit year, month and day joined by hyphens,
                // taken from calendar when the task was queued.
                param.put("dateString", format.format(time));
                // Unlike the date, the type code is read when the request runs, so a type chosen
                // after queueing is the one that gets sent.
                param.put("noticeType", BusinessReportTypeStr);
                String result = new PostRequest(null, false).newDoReq(mUrl, param);
                // An empty body or the literal string 2 returns the default code straight away.
                if ("".equals(result) || "2".equals(result)) {
                    return resultCode;
                }
                try {
                    IJSONObject objectAll = new IJSONObject(result);
                    String status = objectAll.getString("status");
                    // If the status is neither success nor error, the code stays at 2. A parse
                    // exception in either branch is printed and also ends with 2.
                    if (status.equals("success")) {
                        IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
                        // This runs with an empty condition before the loop saves the new batch.
                        // An empty content array skips the loop and still returns 0, and
                        // onPostExecute then shows whatever findAll returns.
                        fdb.deleteByWhere(WorkNoticeBean.class, "");
                        for (int i = 0; i < mIJSONArray.length(); i++) {
                            WorkNoticeBean mWorkNoticeBean = new WorkNoticeBean();
                            IJSONObject mIJSONObjectm = mIJSONArray.getIJSONObject(i);
                            mWorkNoticeBean.setFileName(mIJSONObjectm.getString("fileName"));
                            mWorkNoticeBean.setFileSavepath(mIJSONObjectm.getString("url"));
                            mWorkNoticeBean.setFileTermValidity(mIJSONObjectm.getString("fileTermValidity"));
                            mWorkNoticeBean.setNoticeDate(mIJSONObjectm.getString("noticeDate"));
                            mWorkNoticeBean.setNoticeType(mIJSONObjectm.getString("noticeType"));
                            mWorkNoticeBean.setWorkNoticeBeanId(mIJSONObjectm.getString("id"));
                            mWorkNoticeBean.setContent(mIJSONObjectm.getString("noticeContent"));
                            mWorkNoticeBean.setType(mIJSONObjectm.getString("type"));
                            fdb.save(mWorkNoticeBean);
                        }
                        resultCode = "0";
                    } else if (status.equals("error")) {
                        errorMessage = objectAll.getString("errormsg");
                        resultCode = "1";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultCode;
        }

        @Override
        protected void onPostExecute(final String success) {
            // Cleared first, so the field shows that no task is running whatever the outcome.
            mGetWorkNoticeByConditionTask = null;
            if (success.equals("0")) {
                // The list is refilled in place, so the instance handed to the adapter in init is
                // the one that changes.
                mWorkNoticeBeanList.clear();
                mWorkNoticeBeanList.addAll(fdb.findAll(WorkNoticeBean.class));
                mWorkNoticeAdapter.notifyDataSetChanged();
            } else if (success.equals("1")) {
                ToastUtil.showToastView(mContext, errorMessage, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToastView(mContext, "与服务器连接请求失败", Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            // Cancellation also clears the reference, because onPostExecute is not called for a
            // cancelled task.
            mGetWorkNoticeByConditionTask = null;
        }
    }
}
