/*
 * Shows a three-tab real-time information panel: message pushes in a pull-to-refresh list with
 * paging, four grouped counts of stopped, closed, congested and limited sections, and a camera
 * list. Each tab's data comes from its own AsyncTask, which posts to a server and parses the JSON
 * reply on a worker thread. The task saves the rows through fdb, then in onPostExecute reloads
 * them into the list fields that the adapters hold, and notifies the adapter. A result code string
 * ("0", "1" or "2") carries the outcome from doInBackground to onPostExecute, which shows a toast
 * on failure.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.CameraListAdapter;
import com.calsatix.mom.koudaieryun.adapter.GetTosListAdapter;
import com.calsatix.mom.koudaieryun.adapter.TosMessageAdapter;
import com.calsatix.mom.koudaieryun.bean.CameraBean;
import com.calsatix.mom.koudaieryun.bean.GetTos;
import com.calsatix.mom.koudaieryun.bean.LwydldBean;
import com.calsatix.mom.koudaieryun.bean.TosBean;
import com.calsatix.mom.koudaieryun.net.JsonRpcUtils;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.AESUtil;
import com.calsatix.mom.koudaieryun.util.IJSONArray;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.ToastUtil;
import com.calsatix.mom.koudaieryun.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实时信息
 */

@SuppressLint("ShowToast")
public class RealTimeInfoList extends BaseView implements XListView.IXListViewListener {
    /**
     * Root view inflated in the constructor; getView hands it to the host, and every findViewById
     * lookup runs against it.
     */
    private View contentView;
    private TosMessageAdapter mTosMessageAdapter;
    private CameraListAdapter mCameraListAdapter;
    private GetTosListAdapter mGetTosListAdapter;
    private XListView                      mListView12;//TOS 消息推送
    private ExpandableListView mListView13;//为Expandablelist是为实现分组显示
    private XListView                      mListView14;//视频监控

    /**
     * Both fields hold the same constructor argument, cast two ways.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * Group header strings for the expandable list; index i here pairs with key i in
     * mLwydldBeanChildList, so both must be rebuilt in the same order.
     */
    private List<String> mLwydldBeanList = new ArrayList<String>();
    /**
     * Child rows per group, keyed 0 to 3 in the same order as the headers; it is filled only after
     * a successful GetTosTask.
     */
    private Map<Integer, List<LwydldBean>> mLwydldBeanChildList = new HashMap<>();

    /**
     * Each task field is set when a task is started and reset to null in that task's onPostExecute
     * or onCancelled.
     */
    private GetPushMessageTask mGetPushMessageTask = null;
    private GetTosTask mGetTosTask = null;
    private GetCameraByConditionTask mGetCameraByConditionTask = null;

    /**
     * Backing lists passed by reference to the adapters in init, so tasks must change their
     * contents in place (clear and addAll) and never replace them.
     */
    private List<TosBean> mTosBeanList = new ArrayList<TosBean>();
    private List<CameraBean> mCameraBeanList = new ArrayList<CameraBean>();

    private LinearLayout real_ll_1, real_ll_2, real_ll_3;
    private TextView tos_push, lwyd, spjk;

    /**
     * The argument must be an Activity, because it is cast to both Context and Activity; any other
     * object throws ClassCastException here.
     */
    public RealTimeInfoList(Object mobject) {
        mContext = (Context) mobject;
        mActivity = (Activity) mobject;
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.real_time_info, null);
        // Order matters: init and setListener dereference the views that findViewById assigns.
        findViewById();
        init();
        setListener();
    }

    /**
     * Binds each list to its adapter over the shared lists, before any data has arrived.
     */
    private void init() {
        // TOS 消息推送
        mTosMessageAdapter = new TosMessageAdapter(mContext, mTosBeanList);
        mListView12.setAdapter(mTosMessageAdapter);
        // 视频监控
        mCameraListAdapter = new CameraListAdapter(mContext, mCameraBeanList);
        mListView14.setAdapter(mCameraListAdapter);
        // 临外运调令, 初始化值为0
        mLwydldBeanList.add("停运区段(0)");
        mLwydldBeanList.add("封站(0)");
        mLwydldBeanList.add("拥堵区段(0)");
        mLwydldBeanList.add("限流站(0)");
        mGetTosListAdapter = new GetTosListAdapter(mLwydldBeanList, mLwydldBeanChildList, mContext);
        mListView13.setAdapter(mGetTosListAdapter);
    }

    /**
     * Starts all three fetches: the push list page 1 through onRefresh, then cameras and grouped
     * data on the thread pool, so these two can run at the same time.
     */
    public void updateData() {
        onRefresh();
        mGetCameraByConditionTask = new GetCameraByConditionTask();
        // 可以显示多任务
        mGetCameraByConditionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        mGetTosTask = new GetTosTask();
        // 可以显示多任务
        mGetTosTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void updateView() {
    }

    /**
     * Called from pull-to-refresh and from updateData; it always asks for page 1.
     */
    @Override
    public void onRefresh() {
        mGetPushMessageTask = new GetPushMessageTask(1);
        // 按顺序执行, 最后一次刷新最后完成
        mGetPushMessageTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Works out the next page from how many rows are already shown, with AppContext.PAGE rows per
     * page.
     */
    @Override
    public void onLoadMore() {
        int pageNumber = 1;
        if (mTosBeanList != null) {
            int listSize = mTosBeanList.size();
            if (listSize == 0) {
                pageNumber = 1;
            } else {
                // Example with PAGE 10: 20 rows leaves remainder 0 and gives page 3; 25 rows
                // leaves remainder 5 and gives page 2 + 2 = 4; an empty list gives page 1.
                int mode = listSize % AppContext.PAGE;
                if (mode == 0) {
                    pageNumber = (listSize / AppContext.PAGE) + 1;

                } else {
                    pageNumber = (listSize / AppContext.PAGE) + 2;
                }
            }
        }
        // Page 1 is left to refresh, so here only the footer spinner is stopped and no request is
        // made.
        if (pageNumber <= 1) {
            mListView12.stopLoadMore();
        } else {
            mGetPushMessageTask = new GetPushMessageTask(pageNumber);
            // 按顺序执行, 最后一次刷新最后完成
            mGetPushMessageTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    /**
     * Besides looking up views, this sets the pull modes: the camera list has refresh and
     * load-more turned off, and only the push list reports to this class's onRefresh and
     * onLoadMore.
     */
    private void findViewById() {
        mListView12 = (XListView) contentView.findViewById(R.id.mListView12);
        mListView13 = (ExpandableListView) contentView.findViewById(R.id.mListView13);
        mListView14 = (XListView) contentView.findViewById(R.id.mListView14);
        real_ll_1 = (LinearLayout) contentView.findViewById(R.id.real_ll_1);
        real_ll_2 = (LinearLayout) contentView.findViewById(R.id.real_ll_2);
        real_ll_3 = (LinearLayout) contentView.findViewById(R.id.real_ll_3);
        tos_push = (TextView) contentView.findViewById(R.id.tos_push);
        lwyd = (TextView) contentView.findViewById(R.id.lwyd);
        spjk = (TextView) contentView.findViewById(R.id.spjk);

        mListView14.setPullRefreshEnable(false);
        mListView14.setPullLoadEnable(false);

        mListView12.setPullRefreshEnable(true);
        mListView12.setPullLoadEnable(true);
        mListView12.setXListViewListener(this);
    }

    /**
     * Resets all three tabs to the unselected state: every panel hidden, white text, and the
     * unselected backgrounds for left, centre and right.
     */
    private void setDefault() {
        real_ll_1.setVisibility(View.GONE);
        real_ll_2.setVisibility(View.GONE);
        real_ll_3.setVisibility(View.GONE);

        tos_push.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        lwyd.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        spjk.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        tos_push.setBackgroundResource(R.drawable.bg_contact_message2);
        lwyd.setBackgroundResource(R.drawable.bg_contact_message_center);
        spjk.setBackgroundResource(R.drawable.bg_contact_message);
    }

    /**
     * Each tab click first calls setDefault, then shows its own panel and restyles its own label,
     * so only one panel is visible at a time.
     */
    private void setListener() {
        tos_push.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDefault();
                real_ll_1.setVisibility(View.VISIBLE);
                tos_push.setTextColor(ContextCompat.getColor(mContext, R.color.bg2));
                tos_push.setBackgroundResource(R.drawable.bg_contact_message_white);
            }
        });
        lwyd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDefault();
                real_ll_2.setVisibility(View.VISIBLE);
                lwyd.setTextColor(ContextCompat.getColor(mContext, R.color.bg2));
                lwyd.setBackgroundResource(R.drawable.bg_contact_message_white_center);
            }
        });
        spjk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDefault();
                real_ll_3.setVisibility(View.VISIBLE);
                spjk.setTextColor(ContextCompat.getColor(mContext, R.color.bg2));
                spjk.setBackgroundResource(R.drawable.bg_contact_message_white2);
            }
        });
    }

    public View getView() {
        return contentView;
    }

    /**
     * Fetches one page of push messages; the page number is fixed when the task is built and is
     * sent as pageNo.
     */
    public class GetPushMessageTask extends AsyncTask<Void, Void, String> {
        private String errorMessage = "";
        private int pageNumber = 1;

        GetPushMessageTask(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays "2" unless a status of success or error is parsed, so an empty reply, a reply
            // of "2", any other status or any exception all end as the connection-failure toast.
            String resultCode = "2";//0:成功1:失败2:未连接服务器
            try {
                String mUrl = "http://203.0.113.10:1936/shmetro-mobile/mobile/getTosPush";
                Map<String, String> param = new HashMap<String, String>();
                param.put("pageNo", "" + pageNumber);
                // The blocking network call runs here on the worker thread; it is treated as no
                // reply when it returns an empty string or "2".
                String result = new PostRequest(null, false).newDoReq(mUrl, param);
                if (!"".equals(result) && !"2".equals(result)) {
                    IJSONObject objectAll = new IJSONObject(result);
                    String status = objectAll.getString("status");
                    if (status.equals("success")) {
                        IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
                        // Stored rows are removed only for page 1, so each later page is saved
                        // next to the rows already kept.
                        if (pageNumber == 1) {
                            fdb.deleteByWhere(TosBean.class, "");
                        }
                        for (int i = 0; i < mIJSONArray.length(); i++) {
                            TosBean mTosBean = new TosBean();
                            IJSONObject mIJSONObjectBean = mIJSONArray.getIJSONObject(i);
                            mTosBean.setContent(mIJSONObjectBean.getString("content"));
                            mTosBean.setSendtime(mIJSONObjectBean.getString("sendtime"));
                            fdb.save(mTosBean);
                        }
                        // Success is set only after every item has been saved; a parse failure
                        // partway leaves the rows saved so far, and the code stays "2".
                        resultCode = "0";
                    } else if (status.equals("error")) {
                        // The server's message is kept so onPostExecute can show it on the UI
                        // thread.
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
            // The spinners are stopped and the refresh time is stamped whatever the outcome, so a
            // failed request does not leave the list stuck loading.
            mGetPushMessageTask = null;
            mListView12.stopRefresh();
            mListView12.stopLoadMore();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mListView12.setRefreshTime(sdf2.format(new Date()));
            if (success.equals("0")) {
                mTosBeanList.clear();
                // The list is rebuilt from every stored TosBean, not just the page fetched, so
                // after load-more it holds all pages saved so far.
                mTosBeanList.addAll(fdb.findAll(TosBean.class));
                mTosMessageAdapter.notifyDataSetChanged();
            } else if (success.equals("1")) {
                ToastUtil.showToastView(mContext, errorMessage, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToastView(mContext, "与服务器连接请求失败", Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            mGetPushMessageTask = null;
        }
    }

    /**
     * Fetches the grouped line data; the content field is decrypted with AESUtil before it is
     * parsed as JSON.
     */
    public class GetTosTask extends AsyncTask<Void, Void, String> {
        private String errorMessage = "";

        @Override
        protected String doInBackground(Void... params) {
            String resultCode = "2";//0:成功1:失败2:未连接服务器
            try {
                String mUrl = "http://203.0.113.10:1936/shmetro-mobile/mobile/getTos";
                Map<String, String> param = new HashMap<String, String>();
                String result = new PostRequest(null, false).newDoReq(mUrl, param);
                if (!"".equals(result) && !"2".equals(result)) {
                    IJSONObject objectAll = new IJSONObject(result);
                    String status = objectAll.getString("status");
                    if (status.equals("success")) {
                        String contentStr = objectAll.getString("content");
                        String contentResult = AESUtil.Decrypt(contentStr, "YOUR_AES_KEY_16B");
                        IJSONObject resultObject = new IJSONObject(contentResult);
                        // 清空数据库中的所有数据,重新存储
                        fdb.deleteByWhere(GetTos.class, "");
                        // The inner state must be 0 for rows to be saved; any other state saves
                        // nothing.
                        int state = resultObject.getInt("state");
                        if (state == 0) {
                            // The content array is turned into a list of JSONObject by
                            // JsonRpcUtils; each entry must have the keys bs, cType, es, line,
                            // memo and runDate, or getString throws and the code stays "2".
                            ArrayList<JSONObject> arrayListJsonObject = JsonRpcUtils.resolveJsonArray(resultObject.getJSONArray("content"));

                            Iterator<JSONObject> iterator = arrayListJsonObject.iterator();
                            fdb.deleteByWhere(GetTos.class, "");
                            while (iterator.hasNext()) {
                                JSONObject temp = iterator.next();
                                GetTos mGetTos = new GetTos();
                                mGetTos.setBs(temp.getString("bs"));
                                // The cType key is stored as type, which is the column the queries
                                // in onPostExecute filter on.
                                mGetTos.setType(temp.getString("cType"));
                                mGetTos.setEs(temp.getString("es"));
                                mGetTos.setLine(temp.getString("line"));
                                mGetTos.setMemo(temp.getString("memo"));
                                mGetTos.setRunDate(temp.getString("runDate"));
                                fdb.save(mGetTos);
                            }
                        }
                        // Reached for any inner state once status is success, so a non-zero state
                        // still counts as success, and the groups are built from whatever fdb
                        // holds.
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
            mGetPushMessageTask = null;
            if (success.equals("0")) {
                //停运区段
                List<GetTos> mlist1 = fdb.findAllByWhere(GetTos.class, "type='3' and bs <> es");
                //封站
                List<GetTos> mlist2 = fdb.findAllByWhere(GetTos.class, "type='3' and bs = es");
                //拥堵区段
                List<GetTos> mlist3 = fdb.findAllByWhere(GetTos.class, "type='2' and bs <> es");
                //限流站
                List<GetTos> mlist4 = fdb.findAllByWhere(GetTos.class, "type='2' and bs = es");
                // Headers and children are cleared together so that header index and child key
                // stay aligned for the adapter.
                mLwydldBeanList.clear();
                mLwydldBeanChildList.clear();
                //添加具体的数量
                mLwydldBeanList.add("停运区段(" + mlist1.size() + ")");
                mLwydldBeanList.add("封站(" + mlist2.size() + ")");
                mLwydldBeanList.add("拥堵区段(" + mlist3.size() + ")");
                mLwydldBeanList.add("限流站(" + mlist4.size() + ")");

                // Stopped sections are merged into runs: a row joins the current run when its bs
                // equals the previous row's es, so the run keeps the first bs and extends es.
                List<LwydldBean> mLwydldBean1 = new ArrayList<LwydldBean>();
                GetTos mGetTos = null;
                LwydldBean mLwydldBean = null;
                String bs1 = "";
                String es1 = "";
                // Example: rows (A,B), (B,C), (D,E) give two beans, "A~C" and "D~E", with station
                // codes mapped to names through AppContext.mStationPointFMap; an empty list skips
                // the loop and leaves group 0 empty.
                for (int i = 0; i < mlist1.size(); i++) {
                    if (i == 0) {
                        mLwydldBean = new LwydldBean();
                        mGetTos = mlist1.get(i);
                        bs1 = mGetTos.getBs();
                        es1 = mGetTos.getEs();
                    } else {
                        mGetTos = mlist1.get(i);
                        es1 = mGetTos.getEs();
                    }
                    // Until the last row, a run is closed only when the next row does not continue
                    // it; the next bean then starts at that row's bs.
                    if (i < mlist1.size() - 1) {
                        if (!mlist1.get(i + 1).getBs().equals(es1)) {
                            mLwydldBean.setType(mGetTos.getType());
                            mLwydldBean.setContent(AppContext.mStationPointFMap.get(bs1) + "~" + AppContext.mStationPointFMap.get(es1));
                            mLwydldBean.setLine(mGetTos.getLine());
                            mLwydldBean1.add(mLwydldBean);
                            bs1 = mlist1.get(i + 1).getBs();
                            mLwydldBean = new LwydldBean();
                        }
                    } else {
                        // The last row always closes the open run. Type and line come from the row
                        // that closes the run.
                        mLwydldBean.setType(mGetTos.getType());
                        mLwydldBean.setContent(AppContext.mStationPointFMap.get(bs1) + "~" + AppContext.mStationPointFMap.get(es1));
                        mLwydldBean.setLine(mGetTos.getLine());
                        mLwydldBean1.add(mLwydldBean);
                    }
                }
                // The header count for group 0 is the number of raw rows, while its children are
                // merged runs, so the two numbers can differ.
                mLwydldBeanChildList.put(0, mLwydldBean1);

                List<LwydldBean> mLwydldBean2 = new ArrayList<LwydldBean>();
                // Closed stations, congested sections and limited stations are not merged: each
                // row becomes one bean showing its own bs~es names.
                for (int i = 0; i < mlist2.size(); i++) {
                    mLwydldBean = new LwydldBean();
                    mGetTos = mlist2.get(i);
                    mLwydldBean.setType(mGetTos.getType());
                    mLwydldBean.setContent(AppContext.mStationPointFMap.get(mGetTos.getBs()) + "~" + AppContext.mStationPointFMap.get(mGetTos.getEs()));
                    mLwydldBean.setLine(mGetTos.getLine());
                    mLwydldBean2.add(mLwydldBean);
                }
                mLwydldBeanChildList.put(1, mLwydldBean2);

                List<LwydldBean> mLwydldBean3 = new ArrayList<LwydldBean>();
                for (int i = 0; i < mlist3.size(); i++) {
                    mLwydldBean = new LwydldBean();
                    mGetTos = mlist3.get(i);
                    mLwydldBean.setType(mGetTos.getType());
                    mLwydldBean.setContent(AppContext.mStationPointFMap.get(mGetTos.getBs()) + "~" + AppContext.mStationPointFMap.get(mGetTos.getEs()));
                    mLwydldBean.setLine(mGetTos.getLine());
                    mLwydldBean3.add(mLwydldBean);
                }
                mLwydldBeanChildList.put(2, mLwydldBean3);

                List<LwydldBean> mLwydldBean4 = new ArrayList<LwydldBean>();
                for (int i = 0; i < mlist4.size(); i++) {
                    mLwydldBean = new LwydldBean();
                    mGetTos = mlist4.get(i);
                    mLwydldBean.setType(mGetTos.getType());
                    mLwydldBean.setContent(AppContext.mStationPointFMap.get(mGetTos.getBs()) + "~" + AppContext.mStationPointFMap.get(mGetTos.getEs()));
                    mLwydldBean.setLine(mGetTos.getLine());
                    mLwydldBean4.add(mLwydldBean);
                }
                mLwydldBeanChildList.put(3, mLwydldBean4);


                // A single notify after all four groups are rebuilt redraws the headers and the
                // children together.
                mGetTosListAdapter.notifyDataSetChanged();
            } else if (success.equals("1")) {
                ToastUtil.showToastView(mContext, errorMessage, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToastView(mContext, "与服务器连接请求失败", Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            mGetPushMessageTask = null;
        }
    }

    /**
     * Fetches the camera list and replaces the stored CameraBean rows on success.
     */
    public class GetCameraByConditionTask extends AsyncTask<Void, Void, String> {
        private String errorMessage = "";

        GetCameraByConditionTask() {
        }

        @Override
        protected String doInBackground(Void... params) {
            String resultCode = "2";//0:成功1:失败2:未连接服务器
            try {
                String mUrl = "http://203.0.113.10:1936/shmetro-mobile/mobile/getCameraByCondition";
                Map<String, String> param = new HashMap<String, String>();
                String result = new PostRequest(null, false).newDoReq(mUrl, param);
                if (!"".equals(result) && !"2".equals(result)) {
                    IJSONObject objectAll = new IJSONObject(result);
                    String status = objectAll.getString("status");
                    if (status.equals("success")) {
                        IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
                        // The delete runs only after status is success, so a failed request keeps
                        // the cameras from the last successful fetch.
                        fdb.deleteByWhere(CameraBean.class, "");
                        for (int i = 0; i < mIJSONArray.length(); i++) {
                            CameraBean mCameraBean = new CameraBean();
                            IJSONObject mIJSONObjectBean = mIJSONArray.getIJSONObject(i);
                            mCameraBean.setName(mIJSONObjectBean.getString("name"));
                            mCameraBean.setCameraBeanId(mIJSONObjectBean.getString("id"));
                            mCameraBean.setInnerUrl(mIJSONObjectBean.getString("innerUrl"));
                            mCameraBean.setLineName(mIJSONObjectBean.getString("lineName"));
                            mCameraBean.setLineNo(mIJSONObjectBean.getString("lineNo"));
                            mCameraBean.setOuterUrl(mIJSONObjectBean.getString("outerUrl"));
                            mCameraBean.setStationName(mIJSONObjectBean.getString("stationName"));
                            mCameraBean.setStationNo(mIJSONObjectBean.getString("stationNo"));
                            // Each of the eight fields is read with getString, so one missing key
                            // ends the loop in the catch block, and the rows saved before it stay
                            // stored.
                            fdb.save(mCameraBean);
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
            mGetCameraByConditionTask = null;
            if (success.equals("0")) {
                mCameraBeanList.clear();
                // As with pushes, the list shown is whatever fdb holds after the save, read back
                // in full.
                mCameraBeanList.addAll(fdb.findAll(CameraBean.class));
                mCameraListAdapter.notifyDataSetChanged();
            } else if (success.equals("1")) {
                ToastUtil.showToastView(mContext, errorMessage, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToastView(mContext, "与服务器连接请求失败", Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            mGetCameraByConditionTask = null;
        }
    }
}
