/*
 * Builds a list view that is not an Activity but a plain object whose inflated layout the caller
 * gets from getView. The constructor inflates the scalelist layout, binds the XListView to an
 * adapter over mScaleListBean and turns off both pull gestures. Nothing is fetched until
 * updateData starts GetScaleListDataTask. That task posts to the server, replaces the stored
 * ScalelistBean rows through fdb and returns a code string, and onPostExecute then reloads the
 * list from fdb or shows a toast.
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
import com.calsatix.mom.koudaieryun.adapter.ScaleListAdapter;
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
public class ScaleList extends BaseView {
	/**
	 * Holds the task started by updateData and is reset to null when that task finishes or is
	 * cancelled.
	 */
	private GetScaleListDataTask mGetScaleListDataTask = null;
	private XListView mListView4;

	/**
	 * Given to the adapter in init, then cleared and refilled in place, so the object handed to
	 * the adapter stays the one that holds the data.
	 */
	private List<ScalelistBean> mScaleListBean = new ArrayList<ScalelistBean>();
	private ScaleListAdapter mScaleListAdapter;

	private PopupWindow pop = null;

	private Context mContext;
	private View contentView;
	private Activity mActivity;

	/**
	 * The argument is cast to both Context and Activity, so it must be an Activity or a
	 * ClassCastException is thrown. findViewById has to run before init, because init sets the
	 * adapter on mListView4.
	 */
	public ScaleList(Object mobject) {
		this.mContext = (Context) mobject;
		this.mActivity = (Activity) mobject;
		contentView = LayoutInflater.from(mContext).inflate(R.layout.scalelist,
				null);

		findViewById();
		init();
		setListener();
	}

	private void init() {
		mScaleListAdapter = new ScaleListAdapter(mContext,mScaleListBean);
		mListView4.setAdapter(mScaleListAdapter);
		
	}

	/**
	 * A new task is made on each call because an AsyncTask instance runs only once, and
	 * THREAD_POOL_EXECUTOR lets it run alongside other tasks instead of queuing on the serial
	 * executor.
	 */
	public void updateData() {
		mGetScaleListDataTask = new GetScaleListDataTask();
		mGetScaleListDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void updateView() {
		
	}

	private void findViewById() {
		mListView4 = (XListView) contentView.findViewById(R.id.mListView4);
		mListView4.setPullRefreshEnable(false);
		mListView4.setPullLoadEnable(false);
	}

	private void setListener() {
		
		
	}
	
	public View getView() {
		return contentView;
	}

	public class GetScaleListDataTask extends AsyncTask<Void, Void, String> {

		private String errorMessage = "";

		GetScaleListDataTask() {

		}

		@SuppressWarnings("unused")
		@Override
		protected String doInBackground(Void... params) {
			// Codes: "2" is the default and marks a failed request or a caught exception, "1"
			// marks a server-reported error, and "0" marks items saved.
			String resultCode = "2";

			try {
				try {
					String mUrl = "http://203.0.113.10:1936/service-mobile/mobile/getScaleList";
					
	                Map<String, String> param = new HashMap<String, String>();
	                String result = new PostRequest(null, false).newDoReq(
	                        mUrl, param);
					// An empty reply or "2" from newDoReq counts as a failed request and ends the
					// task with code "2", leaving the stored rows alone.
					if ("".equals(result) || "2".equals(result))
					{
						return resultCode;
					}
					
					IJSONObject objectAll = new IJSONObject(result);
					String status = objectAll.getString("status");
					
					if (status.equals("success")) {
						IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
						
						// Runs only on a success status, so the old ScalelistBean rows are removed
						// through deleteByWhere just before the loop saves this response's items.
						fdb.deleteByWhere(ScalelistBean.class,
								"");
						

						for (int i = 0; i < mIJSONArray.length(); i++) {

							
								ScalelistBean mScalelistBean = new ScalelistBean();
								IJSONObject mIJSONObjectm = mIJSONArray.getIJSONObject(i);
								
								mScalelistBean
										.setLineMap(mIJSONObjectm.getString("lineMap"));

								mScalelistBean
										.setLineMaster(mIJSONObjectm.getString("lineMaster"));
								
								mScalelistBean
										.setLineMasterPhone( mIJSONObjectm.getString("lineMasterPhone"));
								mScalelistBean
										.setLineNo(mIJSONObjectm.getString("lineNo"));
								mScalelistBean
										.setLineName(mIJSONObjectm.getString("lineName"));
								mScalelistBean
										.setModifiedAt( mIJSONObjectm.getString("modifiedAt"));
								mScalelistBean
										.setScaleLineLength(mIJSONObjectm.getString("scaleLineLength"));
								mScalelistBean
										.setScalelistId(mIJSONObjectm.getString("scalelistId"));
								mScalelistBean
										.setStationNameEnd(mIJSONObjectm.getString("stationNameEnd"));
								
								mScalelistBean
										.setScaleStationCount(mIJSONObjectm.getString("scaleStationCount"));
								mScalelistBean
										.setStationNameStart(mIJSONObjectm.getString("stationNameStart"));
								mScalelistBean
										.setSubwayCount(mIJSONObjectm.getString("subwayCount"));
								mScalelistBean
										.setScalelistId(mIJSONObjectm.getString("id"));
								
								fdb.save(mScalelistBean);
							
							
						}

						

						resultCode = "0";
					} else if (status.equals("error")) {
						errorMessage = objectAll.getString("errormsg");
						resultCode = "1";
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Throwable e) {

			}
			return resultCode;
		}

		/**
		 * Runs on the main thread. On "0" the list is rebuilt from what fdb.findAll returns rather
		 * than from the parsed items. On "1" the server's errormsg is shown, and any other code
		 * shows a fixed connection-failure toast.
		 */
		protected void onPostExecute(final String success) {
			mGetScaleListDataTask = null;

			if (success.equals("0")) {
				mScaleListBean.clear();
				mScaleListBean.addAll(fdb.findAll(ScalelistBean.class));
				mScaleListAdapter.notifyDataSetChanged();

			} else if (success.equals("1")) {
				ToastUtil.showToastView(mContext, errorMessage, Toast.LENGTH_SHORT);
			} else {
				ToastUtil.showToastView(mContext, "与服务器连接请求失败", Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			mGetScaleListDataTask = null;
		}

	}
	
	
	

}
