/*
 * Shows the details of one station, given by the "stationNo" and "title" intent extras. The list
 * holds two control-room contact rows followed by one row per facility. GetStationDetailListTask
 * posts the station number and, on success, empties the StationDetailBean table. It saves the two
 * rows built from content.controlRoom, then saves each entry of content.facilityList.
 * onPostExecute reloads the list from that table or shows a toast. The task returns the same codes
 * as the station list: "0" success, "1" server error, "2" any other failure. onDestroy cancels a
 * task that is still running.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.StationBeanDetailAdapter;
import com.calsatix.mom.koudaieryun.bean.StationDetailBean;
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
 * 站点详情
 */
public class StationListDetailActivity extends ABaseActivity {

    private XListView mListView;
    private List<StationDetailBean> mStationDetailBeanList;
    private StationBeanDetailAdapter mStationBeanDetailAdapter;
    /**
     * Replaced in initData by the "stationNo" extra before the task is started.
     */
    private String stationNo = "";
    private GetStationDetailListTask mGetStationDetailListTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stationlistdetail);

        this.initTitle();
        this.initView();
        this.initData();
    }

    private void initTitle() {
        super.initCommonTitle();

        title_right.setVisibility(View.INVISIBLE);
        title_left.setImageResource(R.mipmap.ic_back);
    }

    private void initView() {
        mListView = (XListView) this.findViewById(R.id.mListView);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);

        mStationDetailBeanList = new ArrayList<StationDetailBean>();
    }

    private void initData() {

        stationNo = this.getIntent().getExtras().getString("stationNo");

        // The title is set here, not in initTitle, so it is read from the same extras bundle as
        // stationNo.
        title.setText(this.getIntent().getExtras().getString("title"));

        mGetStationDetailListTask = new GetStationDetailListTask();
        mGetStationDetailListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        mStationBeanDetailAdapter = new StationBeanDetailAdapter(this, mStationDetailBeanList);
        mListView.setAdapter(mStationBeanDetailAdapter);
    }

    @Override
    protected void onDestroy() {
        // The reference is non-null only while the task is running, because onPostExecute and
        // onCancelled both clear it.
        if (mGetStationDetailListTask != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute. So a destroyed
            // activity gets no toast and no adapter update; passing true also interrupts the
            // background thread.
            mGetStationDetailListTask.cancel(true);
        }
        super.onDestroy();
    }

    public class GetStationDetailListTask extends AsyncTask<Void, Void, String> {
        private String errorMessage = "";

        GetStationDetailListTask() {

        }

        @Override
        protected String doInBackground(Void... params) {

            // Any path that does not reach "0" or "1" falls back to "2", including exceptions
            // caught below.
            String resultCode = "2";
            try {
                String mUrl = "http://203.0.113.10:1936/app-mobile/mobile/getStationDetail";
                Map<String, String> param = new HashMap<String, String>();
                param.put("stationNo", stationNo);

                String result = new PostRequest(null, false).newDoReq(mUrl, param);
                if (!"".equals(result) && !"2".equals(result)) {
                    IJSONObject objectAll = new IJSONObject(result);
                    String status = objectAll.getString("status");

                    if (status.equals("success")) {

                        // The table is cleared before controlRoom is read. If controlRoom is
                        // missing, the exception leaves the table empty and the code at "2", so
                        // the old list on screen is kept.
                        fdb.deleteByWhere(StationDetailBean.class, "");

                        IJSONObject mIJSONObject = objectAll.getIJSONObject("content");

                        //拿到监控室固定电话
                        IJSONObject mcontrolRoom = mIJSONObject.getIJSONObject("controlRoom");

                        StationDetailBean mStationDetailBean1 = new StationDetailBean();
                        mStationDetailBean1.setName(mcontrolRoom.getString("stationMaster"));
                        // The phone number is stored with a "tel:" prefix, e.g. a phone of "12345"
                        // becomes "tel:12345". The second row below stores the telephone without a
                        // prefix.
                        mStationDetailBean1.setRemark("tel:" + mcontrolRoom.getString("phone"));
                        // The fixed markers "0x1" and "0x2" set these two rows apart from facility
                        // rows, whose status is copied from the server.
                        mStationDetailBean1.setStatus("0x1");

                        StationDetailBean mStationDetailBean2 = new StationDetailBean();
                        // This row's name is a fixed label meaning control room telephone, not a
                        // value taken from the response.
                        mStationDetailBean2.setName("监控室电话");
                        mStationDetailBean2.setRemark(mcontrolRoom.getString("telephone"));
                        mStationDetailBean2.setStatus("0x2");

                        fdb.save(mStationDetailBean1);
                        fdb.save(mStationDetailBean2);

                        IJSONArray mIJSONArray = mIJSONObject.getIJSONArray("facilityList");

                        // Each facility object becomes one row, and all seven fields are copied as
                        // strings.
                        for (int i = 0; i < mIJSONArray.length(); i++) {

                            StationDetailBean mStationDetailBean = new StationDetailBean();
                            IJSONObject mIJSONObjectm = mIJSONArray.getIJSONObject(i);

                            mStationDetailBean.setRemark(mIJSONObjectm.getString("remark"));
                            mStationDetailBean.setStationName(mIJSONObjectm.getString("stationName"));
                            mStationDetailBean.setStationNo(mIJSONObjectm.getString("stationNo"));

                            mStationDetailBean.setFid(mIJSONObjectm.getString("fid"));
                            mStationDetailBean.setFtId(mIJSONObjectm.getString("ftId"));
                            mStationDetailBean.setName(mIJSONObjectm.getString("name"));
                            mStationDetailBean.setStatus(mIJSONObjectm.getString("status"));

                            fdb.save(mStationDetailBean);
                        }
                        // "0" is set only after every facility row has been saved, so a parse
                        // failure partway through keeps the code at "2".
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
            mGetStationDetailListTask = null;

            if (success.equals("0")) {
                mStationDetailBeanList.clear();
                // The list is rebuilt from the table, so it holds the two contact rows and the
                // facility rows saved above.
                mStationDetailBeanList.addAll(fdb.findAll(StationDetailBean.class));
                mStationBeanDetailAdapter.notifyDataSetChanged();
            } else if (success.equals("1")) {
                ToastUtil.showToastView(StationListDetailActivity.this, errorMessage, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToastView(StationListDetailActivity.this, "与服务器连接请求失败", Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            mGetStationDetailListTask = null;
        }
    }
}
