/*
 * Shows the stations of one line, whose number arrives in the "lineNo" intent extra. onCreate
 * builds the title bar and the list, then initData starts GetStationListTask on the thread pool
 * and attaches the adapter to a list that is still empty. The task posts the line number to the
 * server and replaces the stored StationBean rows with the returned "content" items. It then
 * returns a code: "0" for success, "1" for a server-reported error, "2" for anything else.
 * onPostExecute either reloads the list from the local database or shows a toast.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.StationBeanAdapter;
import com.calsatix.mom.koudaieryun.bean.StationBean;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.IJSONArray;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.ToastUtil;
import com.calsatix.mom.koudaieryun.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 站点列表
 */
public class StationListActivity extends ABaseActivity {

    private XListView mListView;
    private List<StationBean> mStationBeanList;
    private StationBeanAdapter mStationBeanAdapter;
    /**
     * The "02" default is always overwritten in initData by the "lineNo" extra before the task
     * reads it.
     */
    private String lineNo = "02";
    private GetStationListTask mGetStationListTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stationlist);

        this.initTitle();
        this.initView();
        this.initData();
    }

    private void initTitle() {
        super.initCommonTitle();
        title.setText(this.getIntent().getStringExtra("title"));

        title_right.setVisibility(View.INVISIBLE);
        title_left.setImageResource(R.mipmap.ic_back);
    }

    private void initView() {
        mListView = (XListView) this.findViewById(R.id.mListView);
        // Both pull gestures are off, so the list is filled only once, by the single task started
        // in initData.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);

        // The adapter is given this same list object, so onPostExecute changes it in place and
        // then calls notifyDataSetChanged.
        mStationBeanList = new ArrayList<StationBean>();
    }

    private void initData() {
        lineNo = this.getIntent().getExtras().getString("lineNo");

        mGetStationListTask = new GetStationListTask();
        mGetStationListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The adapter is attached after the task starts, but before any result can land.
        // onPostExecute runs on the main thread, so it can only run after onCreate has returned.
        mStationBeanAdapter = new StationBeanAdapter(this, mStationBeanList);
        mListView.setAdapter(mStationBeanAdapter);
    }

    public class GetStationListTask extends AsyncTask<Void, Void, String> {
        private String errorMessage = "";

        GetStationListTask() {

        }

        @Override
        protected String doInBackground(Void... params) {

            // Stays "2" for an empty reply, a reply of "2", a status other than "success" or
            // "error", or any exception. All of these lead to the connection-failure toast.
            String resultCode = "2";
            try {
                String mUrl = "http://203.0.113.10:1936/app-mobile/mobile/getStationList";
                Map<String, String> param = new HashMap<String, String>();
                param.put("lineNo", lineNo);
                String result = new PostRequest(null, false).newDoReq(mUrl, param);
                if (!"".equals(result) && !"2".equals(result)) {
                    IJSONObject objectAll = new IJSONObject(result);
                    String status = objectAll.getString("status");

                    if (status.equals("success")) {
                        IJSONArray mIJSONArray = objectAll.getIJSONArray("content");

                        // The stored stations are cleared with an empty condition before parsing.
                        // If an item later fails to parse, the table is left partly filled and the
                        // code stays "2", so the list is not reloaded.
                        fdb.deleteByWhere(StationBean.class, "");

                        for (int i = 0; i < mIJSONArray.length(); i++) {

                            StationBean mStationBean = new StationBean();
                            IJSONObject mIJSONObjectm = mIJSONArray.getIJSONObject(i);

                            mStationBean.setRemark(mIJSONObjectm.getString("remark"));
                            mStationBean.setStationName(mIJSONObjectm.getString("stationName"));
                            mStationBean.setStationNo(mIJSONObjectm.getString("stationNo"));

                            fdb.save(mStationBean);
                        }
                        resultCode = "0";
                    } else if (status.equals("error")) {
                        errorMessage = objectAll.getString("errormsg");
                        resultCode = "1";
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (Throwable e1) {
            }

            return resultCode;
        }

        @Override
        protected void onPostExecute(final String success) {
            mGetStationListTask = null;

            if (success.equals("0")) {
                mStationBeanList.clear();
                // The list is read back from the database rather than from the parsed JSON, so it
                // shows whatever the StationBean table now holds.
                mStationBeanList.addAll(fdb.findAll(StationBean.class));
                mStationBeanAdapter.notifyDataSetChanged();
            } else if (success.equals("1")) {
                ToastUtil.showToastView(StationListActivity.this, errorMessage, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToastView(StationListActivity.this, "与服务器连接请求失败", Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            // When the task is cancelled, onPostExecute is not called, so this is the only place
            // the reference is cleared.
            mGetStationListTask = null;
        }
    }
}
