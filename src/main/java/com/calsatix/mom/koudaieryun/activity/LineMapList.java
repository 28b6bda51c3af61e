/*
 * Loads a list of metro line entries from a server and shows them in a list view. The constructor
 * inflates the layout, turns off the list's pull gestures and attaches a LineMapListAdapter over
 * two lists kept in this class. updateData then starts GetScaleListDataTask on the thread-pool
 * executor. The task posts the request and parses the JSON reply in the background, saving one
 * ScalelistBean per item through fdb and collecting each line-map URL. Back on the UI thread it
 * refills both lists and notifies the adapter, or shows a toast on failure.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.LineMapListAdapter;
import com.calsatix.mom.koudaieryun.bean.ScalelistBean;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.IJSONArray;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.ToastUtil;
import com.calsatix.mom.koudaieryun.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ShowToast")
public class LineMapList extends BaseView{
	private XListView mListView6;
	private Context mContext;
	private Activity mActivity;
	private View contentView;
	/**
	 * Set to null when the task finishes or is cancelled; updateData replaces it without checking,
	 * so an earlier task keeps running.
	 */
	private GetScaleListDataTask mGetScaleListDataTask = null;//获取地铁线路列表
	private LineMapListAdapter mLineMapListAdapter;
	/**
	 * Both lists are passed to the adapter in init and are later cleared and refilled by
	 * onPostExecute, never reassigned.
	 */
	private List<ScalelistBean> mScaleListBean = new ArrayList<ScalelistBean>();
	private List<String> mLinemapurl = new ArrayList<String>();
	private PopupWindow pop = null;

	/**
	 * mobject is cast to both Context and Activity, so it must be an Activity, or a
	 * ClassCastException is thrown.
	 */
	public LineMapList(Object mobject)
	{
		this.mContext = (Context)mobject;
		this.mActivity = (Activity)mobject;
		contentView = LayoutInflater.from(mContext).inflate(R.layout.linemaplist, null);
		// findViewById must run before init, because init sets the adapter on mListView6.
		findViewById();
		init();
		setListener();	
		
	}
	/**
	 * 初始化
	 */
	private void init() {
		
		
		mLineMapListAdapter = new LineMapListAdapter(mContext, mScaleListBean,mLinemapurl);
		mListView6.setAdapter(mLineMapListAdapter);
	}
	
	/**
	 * 更新数据
	 */
	@Override
	public void updateData() {
		mGetScaleListDataTask = new GetScaleListDataTask();
		mGetScaleListDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
	}
	
	/**
	 * 更新界面
	 */
	@Override
	public void updateView() {
		
	}
	
	/**
	 * 查找控件
	 */
	private void findViewById() {
		mListView6 = (XListView) contentView.findViewById(R.id.mListView6);
		mListView6.setPullRefreshEnable(false);// 不能下拉
		// Both pull gestures are off, since rows arrive only through updateData.
		mListView6.setPullLoadEnable(false);
		
		
	}
	
	/**
	 * 绑定控件事件
	 */
	private void setListener() {
		
	}
	@Override
	public View getView() {
		return contentView;
	}
	
	public class GetScaleListDataTask extends AsyncTask<Void, Void, String>
	{
		private String errorMessage = "";
		/**
		 * Filled on the background thread and read only in onPostExecute, after doInBackground has
		 * returned.
		 */
		private List<String> urls = new ArrayList<String>();

		GetScaleListDataTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// Codes used: 0 for success, 1 for a server-reported error, and 2 for everything else,
			// such as a failed request, an unparsable reply, or a status other than success or
			// error.
			String resultCode = "2";
			// The inner catch prints Exceptions and the outer one silently absorbs any other
			// Throwable; either way the code set so far is returned.
			try {
				try{	
					final String mUrl = "http://203.0.113.10:1936/shmetro-mobile/mobile/getScaleList";
					
					Map<String, String> param = new HashMap<String, String>();

					String result = new PostRequest(null, false).newDoReq(mUrl,
							param);
	
					// An empty reply or the literal 2 skips parsing, so the task reports code 2.
					if(!"".equals(result)&&!"2".equals(result)){
	        			
					IJSONObject objectAll = new IJSONObject(result);
					String status = objectAll.getString("status");
		
					if (status.equals("success")) {// 成功
						final IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
						// Called once before the loop, so every save below comes after it.
						fdb.deleteByWhere(ScalelistBean.class, "");
						for (int i = 0; i < mIJSONArray.length(); i++) {
							final ScalelistBean mScalelistBean = new ScalelistBean();
							final IJSONObject mIJSONObjectm = mIJSONArray.getIJSONObject(i);
							mScalelistBean.setLineMap(mIJSONObjectm.getString("lineMap"));//获取线路图片链接
							mScalelistBean.setLineMaster(mIJSONObjectm.getString("lineMaster"));
							mScalelistBean.setLineMasterPhone(mIJSONObjectm.getString("lineMasterPhone"));
							mScalelistBean.setLineNo(mIJSONObjectm.getString("lineNo"));
							mScalelistBean.setLineName(mIJSONObjectm.getString("lineName"));
							mScalelistBean.setModifiedAt(mIJSONObjectm.getString("modifiedAt"));
							mScalelistBean.setScaleLineLength(mIJSONObjectm.getString("scaleLineLength"));
							mScalelistBean.setScalelistId(mIJSONObjectm.getString("scalelistId"));
							mScalelistBean.setStationNameEnd(mIJSONObjectm.getString("stationNameEnd"));
							mScalelistBean.setScaleStationCount(mIJSONObjectm.getString("scaleStationCount"));
							mScalelistBean.setStationNameStart(mIJSONObjectm.getString("stationNameStart"));
							mScalelistBean.setSubwayCount(mIJSONObjectm.getString("subwayCount"));
							// Runs after the scalelistId setter above, so the bean keeps the value
							// of id.
							mScalelistBean.setScalelistId(mIJSONObjectm.getString("id"));
							// One URL per array item, in array order; the shown list takes them on the UI thread.
							urls.add(mScalelistBean.getLineMap());
							fdb.save(mScalelistBean);
	
						}
						// Set only after the loop completes, so an exception inside the loop
						// leaves the code at 2.
						resultCode ="0";
	
					} 					
					else if (status.equals("error")) {
	
						errorMessage = objectAll.getString("errormsg");
						resultCode ="1";
					}}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			catch(Throwable e)
			{
				
			}
			return resultCode;
		}
		
		@Override
		protected void onPostExecute(final String success) {
			mGetScaleListDataTask = null;
			// Runs on the UI thread. The same list objects given to the adapter in init are
			// cleared and refilled before notifyDataSetChanged.
			if (success.equals("0")) {
				mScaleListBean.clear();
				// Rows are reloaded from fdb.findAll, not taken from the parsed items.
				mScaleListBean.addAll(fdb.findAll(ScalelistBean.class));
				mLinemapurl.clear();
				mLinemapurl.addAll(urls);
				mLineMapListAdapter.notifyDataSetChanged();
				
				
			} 	else if (success.equals("1"))
		       {
				ToastUtil.showToastView(mContext, errorMessage,
						Toast.LENGTH_SHORT);
		    	 }else
		     {
					// Code 2 shows a fixed message.
					ToastUtil.showToastView(mContext, "\u4e0e\u670d\u52a1\u5668\u8fde\u63a5\u8bf7\u6c42\u5931\u8d25",
							Toast.LENGTH_SHORT);
				}


		}

		@Override
		protected void onCancelled() {
			mGetScaleListDataTask = null;
		}
	}
	

}
