/*
 * Shows the detail rows of one event, chosen by the id passed in the launching intent. onCreate
 * sets the title from the intent, prepares the list view and, in initData, starts a
 * GetAccidentDetail task. The task posts the id to the server and replaces the stored
 * AccidentDetailBean rows through fdb with the reply's content array. Back on the main thread it
 * either reloads the list from those rows or shows a toast.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.GetAccidentDetailBeanAdapter;
import com.calsatix.mom.koudaieryun.bean.AccidentDetailBean;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.IJSONArray;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.ToastUtil;
import com.calsatix.mom.koudaieryun.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAccidentDetailActivity extends ABaseActivity {
	
	/**
	 * Event id read from the intent extras in initData and sent as the request's id parameter.
	 */
	private String id="";
	private GetAccidentDetail mGetAccidentDetail = null;
	
	private XListView mListView;
	private List<AccidentDetailBean> mAccidentDetailBeanList=new ArrayList<AccidentDetailBean>();
	private GetAccidentDetailBeanAdapter mGetAccidentDetailBeanAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stationlist);
		
		initTitle();
		initView();
		initData();
	}

	private void initTitle() {
		super.initCommonTitle();
		
		// The title text comes from the intent's title extra.
		title.setText(getIntent().getStringExtra("title"));
		title_right.setVisibility(View.INVISIBLE);
		title_left.setImageResource(R.mipmap.ic_back);
	}
	private void initView(){
		mListView=(XListView)findViewById(R.id.mListView);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		
	}
	private void initData(){
		// getExtras returns null when the intent carries no extras, so the launcher must pass id
		// as an extra.
		id=getIntent().getExtras().getString("id");
		mGetAccidentDetail = new GetAccidentDetail();
		// The task starts before the adapter exists. This works because onPostExecute is posted to
		// the main thread and cannot run until onCreate returns. The thread pool executor lets
		// this task run alongside other tasks.
		mGetAccidentDetail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		mGetAccidentDetailBeanAdapter=new GetAccidentDetailBeanAdapter(GetAccidentDetailActivity.this, mAccidentDetailBeanList);
		mListView.setAdapter(mGetAccidentDetailBeanAdapter);
		
	}
	public class GetAccidentDetail extends AsyncTask<Void, Void, String> {
		private String errorMessage = "";

		GetAccidentDetail() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// Same codes as EventList's task: 0 when rows were stored, 1 for a server error with
			// errormsg, 2 for an empty or "2" reply, any other status, or a caught exception.
			String resultCode = "2";
			try {
				String mUrl="http://203.0.113.10:1936/app-mobile/mobile/getEventDetail";
				Map<String, String> param=new HashMap<String, String>();
				param.put("id", id);
				
				String result=new PostRequest(null, false).newDoReq(mUrl, param);
				if (!"".equals(result) && !"2".equals(result)) {// 请求成功
					IJSONObject objectAll=new IJSONObject(result);

					String status=objectAll.getString("status");
					
					
					if (status.equals("success")) {
						IJSONArray mIJSONArray=objectAll.getIJSONArray("content");
						
						// Clearing before saving leaves only this event's detail rows in storage
						// after a success.
						fdb.deleteByWhere(AccidentDetailBean.class, "");
						
						for (int i = 0; i < mIJSONArray.length(); i++) {
							AccidentDetailBean mAccidentDetailBean=new AccidentDetailBean();
							
							IJSONObject mIJSONObjectm=mIJSONArray.getIJSONObject(i);
							mAccidentDetailBean.setEventId(mIJSONObjectm.getString("id"));
							mAccidentDetailBean.setValue(mIJSONObjectm.getString("value"));
							
							fdb.save(mAccidentDetailBean);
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
			mGetAccidentDetail=null;
			if (success.equals("0")) {
				mAccidentDetailBeanList.clear();
				

				// The list is rebuilt from storage, not from the parsed reply, and refilled in
				// place so the adapter keeps the same list.
				mAccidentDetailBeanList.addAll(fdb.findAll(AccidentDetailBean.class));
				
				mGetAccidentDetailBeanAdapter.notifyDataSetChanged();
			} else {
				// Code 1 shows the server's errormsg; any other failure gets the generic
				// connection-failure message.
				if (success.equals("1")) {
					ToastUtil.showToastView(GetAccidentDetailActivity.this, errorMessage, Toast.LENGTH_SHORT);
				}else{
					ToastUtil.showToastView(GetAccidentDetailActivity.this, "与服务器连接请求失败", Toast.LENGTH_SHORT);
				}
			}
		}

		@Override
		protected void onCancelled() {
			mGetAccidentDetail=null;
		}
	}
}
