/*
 * Loads line park entries from a server and lists them. The constructor inflates the line_park
 * layout, disables pull refresh and pull load on mListView5, and binds a LineParkListAdapter to
 * two lists owned here. Each updateData call starts a new GetLineParkByLineNoTask on the
 * thread-pool executor. In the background the task posts an empty parameter map, parses the reply,
 * saves a LineParkBean for each content item through fdb and keeps each linePark value. On the UI
 * thread it replaces the list contents and notifies the adapter, or shows a toast.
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
import com.calsatix.mom.koudaieryun.adapter.LineParkListAdapter;
import com.calsatix.mom.koudaieryun.bean.LineParkBean;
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
public class LinePark extends BaseView{
	private XListView mListView5;
	private Context mContext;
	private Activity mActivity;
	private View contentView;
	/**
	 * Cleared in onPostExecute and onCancelled; a second updateData call overwrites it while the
	 * first task may still run.
	 */
	private GetLineParkByLineNoTask mGetLineParkByLineNoTask = null;
	private LineParkListAdapter mLineParkListAdapter;
	/**
	 * Handed to the adapter in init and only cleared and refilled afterwards, so the adapter keeps
	 * the same list objects.
	 */
	private List<LineParkBean> mLineParkBeanList = new ArrayList<LineParkBean>();
	private List<String> mLineParkurl = new ArrayList<String>();
	private PopupWindow pop = null;

	/**
	 * The argument is cast to Context and to Activity, so anything but an Activity throws
	 * ClassCastException.
	 */
	public LinePark(Object mobject)
	{
		this.mContext = (Context)mobject;
		this.mActivity = (Activity)mobject;
		contentView = LayoutInflater.from(mContext).inflate(R.layout.line_park, null);
		// Must come before init, which uses mListView5.
		findViewById();
		init();
		setListener();	
		
	}
	/**
	 * 初始化
	 */
	private void init() {
		
		
		mLineParkListAdapter = new LineParkListAdapter(mContext, mLineParkBeanList,mLineParkurl);
		mListView5.setAdapter(mLineParkListAdapter);
	}
	
	/**
	 * 更新数据
	 */
	@Override
	public void updateData() {
		mGetLineParkByLineNoTask = new GetLineParkByLineNoTask();
		mGetLineParkByLineNoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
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
		mListView5 = (XListView) contentView.findViewById(R.id.mListView5);
		mListView5.setPullRefreshEnable(false);// 不能下拉
		mListView5.setPullLoadEnable(false);
		
		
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
	
	public class GetLineParkByLineNoTask extends AsyncTask<Void, Void, String>
	{
		private String errorMessage = "";
		/**
		 * Written only in doInBackground and read in onPostExecute, which runs after it returns.
		 */
		private List<String> urls = new ArrayList<String>();

		GetLineParkByLineNoTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// Stays 2 unless the reply's status is success (0) or error (1).
			String resultCode = "2";
			try {
				// Exceptions are printed by the inner catch and other Throwables are swallowed by
				// the outer one; the current code is still returned.
				try{	
					final String mUrl = "http://203.0.113.10:1936/shmetro-mobile/mobile/getLineParkByLineNo";
					
					Map<String, String> param = new HashMap<String, String>();

					String result = new PostRequest(null, false).newDoReq(mUrl,
							param);
	
				

					// A reply of "" or "2" is treated as a failed request and falls through with
					// code 2.
					if(!"".equals(result)&&!"2".equals(result)){
	        			
					IJSONObject objectAll = new IJSONObject(result);
					String status = objectAll.getString("status");
		
					if (status.equals("success")) {// 成功
						final IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
						// Invoked once before any save in the loop below.
						fdb.deleteByWhere(LineParkBean.class, "");
						for (int i = 0; i < mIJSONArray.length(); i++) {
							final LineParkBean mLineParkBean = new LineParkBean();
							final IJSONObject mIJSONObjectm = mIJSONArray.getIJSONObject(i);
							mLineParkBean.setStationName(mIJSONObjectm.getString("stationName"));//获取站点名称
							mLineParkBean.setCreatedAt(mIJSONObjectm.getString("createdAt"));
							mLineParkBean.setLineNo(mIJSONObjectm.getString("lineNo"));
							mLineParkBean.setLinePark(mIJSONObjectm.getString("linePark"));
							// One entry per array item, in array order; the shown list takes them on the UI thread.
							urls.add(mLineParkBean.getLinePark());
							fdb.save(mLineParkBean);
	
						}
						// Reached only if every item parsed and saved, so a mid-loop exception
						// returns 2.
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
			mGetLineParkByLineNoTask = null;
			// Runs on the UI thread; the bean list comes from fdb.findAll and the second list from
			// urls, both refilled in place before the adapter is notified.
			if (success.equals("0")) {
				mLineParkBeanList.clear();
				mLineParkBeanList.addAll(fdb.findAll(LineParkBean.class));
				mLineParkurl.clear();
				mLineParkurl.addAll(urls);
				mLineParkListAdapter.notifyDataSetChanged();
				
				
			} 	else if (success.equals("1"))
		       {
				ToastUtil.showToastView(mContext, errorMessage,
						Toast.LENGTH_SHORT);
		    	 }else
		     {
					// Any code other than 0 or 1 shows this fixed message.
					ToastUtil.showToastView(mContext, "\u4e0e\u670d\u52a1\u5668\u8fde\u63a5\u8bf7\u6c42\u5931\u8d25",
							Toast.LENGTH_SHORT);
				}

		}

		@Override
		protected void onCancelled() {
			mGetLineParkByLineNoTask = null;
		}
	}
	

}
