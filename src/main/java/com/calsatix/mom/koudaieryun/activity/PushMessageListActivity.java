/*
 * Lists push messages from local storage, refreshing them from the server with paged requests.
 * onCreate shows cached rows first and shows a loading dialog only when the cache is empty, then
 * calls onRefresh for page 1. Pull-to-refresh requests page 1 again, and load-more works out the
 * next page from the list size. Each GetPushMessageTask saves the parsed rows through fdb. Its
 * onPostExecute stops both list indicators and rebuilds mPushMessageBeanList from fdb, which the
 * adapter shares.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.PushMessageAdapter;
import com.calsatix.mom.koudaieryun.bean.PushMessageBean;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.IJSONArray;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.ToastUtil;
import com.calsatix.mom.koudaieryun.view.View_Util;
import com.calsatix.mom.koudaieryun.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageListActivity extends ABaseActivity implements XListView.IXListViewListener{
	private XListView mListView;
	private GetPushMessageTask mGetPushMessageTask = null;
	private List<PushMessageBean>  mPushMessageBeanList = new ArrayList<>();
	private PushMessageAdapter mPushMessageAdapter;
	private Dialog mmDialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stationlist);

		initTitle();
		initView();
		initData();
	}
	private void initTitle(){
		//公共标题栏
		super.initCommonTitle();
		title.setText("消息");
		title_right.setVisibility(View.INVISIBLE);
		title_left.setImageResource(R.mipmap.ic_back);
	}
	private void initView( ) {
		mListView= (XListView)findViewById(R.id.mListView);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		// Page 1 is always requested here; the task treats page 1 as a full reload of the stored
		// messages.
		mGetPushMessageTask = new GetPushMessageTask(1);
		mGetPushMessageTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}
	@Override
	public void onLoadMore() {
		//加载更多
		int pageNumber = 1;
		if (mPushMessageBeanList != null) {
			int listSize = mPushMessageBeanList.size();
			if (listSize == 0) {
				pageNumber = 1;
			} else {
				// With a page size of 10, a list of 20 rows gives page 3, and 25 rows gives 25/10
				// + 2 = 4.
				int mode = listSize % AppContext.PAGE;
				if (mode == 0)
					pageNumber = (listSize / AppContext.PAGE) + 1;
				else
					pageNumber = (listSize / AppContext.PAGE) + 2;
			}
		}
		// pageNumber stays 1 only when the list is empty, so no request is made and the footer
		// indicator is simply stopped.
		if (pageNumber <= 1) {
			mListView.stopLoadMore();
		} else {
			mGetPushMessageTask = new GetPushMessageTask(pageNumber);
			mGetPushMessageTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		}
	}
	private void initData(){
		// Cached rows are shown before any network result. The loading dialog appears only when
		// there is nothing to show yet.
		mPushMessageBeanList.addAll(fdb.findAll(PushMessageBean.class));
		mPushMessageAdapter = new PushMessageAdapter(PushMessageListActivity.this,mPushMessageBeanList);
		mListView.setAdapter(mPushMessageAdapter);
		if (mPushMessageBeanList.size() == 0) {
			mmDialog = View_Util.createLoadingDialog(PushMessageListActivity.this, "正在加载");
			if (mmDialog != null && !mmDialog.isShowing()) {
				mmDialog.show();
			}
		}
		onRefresh();
	}

	public class GetPushMessageTask extends AsyncTask<Void, Void, String> {
		private String errorMessage = "";
		private int pageNumber ;

		GetPushMessageTask(int pageNumber) {
			this.pageNumber = pageNumber;
		}

		@Override
		protected String doInBackground(Void... params) {
			String resultCode ="2";
			try {
				String mUrl = "http://203.0.113.10:1936/shmetro-mobile/mobile/getPushMessage";
				Map<String,String> param=new HashMap<String,String>();
				param.put("pageNo", pageNumber+"");//页码
				String result = new PostRequest(null, false).newDoReq(mUrl,param);

				if (!"".equals(result)&&!"2".equals(result)){
					IJSONObject objectAll = new IJSONObject(result);
					String status =objectAll.getString("status");
					if(status.equals("success")){
						IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
						// Only page 1 clears stored messages; later pages add their rows to what
						// is already stored.
						if(pageNumber ==1) {
							fdb.deleteByWhere(PushMessageBean.class, "");
						}
						for(int i= 0;i<mIJSONArray.length();i++){
							PushMessageBean mPushMessageBean = new PushMessageBean();
							IJSONObject mIJSONObjectBean = mIJSONArray.getIJSONObject(i);
							mPushMessageBean.setContent(mIJSONObjectBean.getString("content"));
							mPushMessageBean.setSendtime(mIJSONObjectBean.getString("sendtime"));
							mPushMessageBean.setPid(mIJSONObjectBean.getString("pid"));
							mPushMessageBean.setPlatform(mIJSONObjectBean.getString("platform"));
							mPushMessageBean.setSendto(mIJSONObjectBean.getString("sendto"));
							mPushMessageBean.setTitle(mIJSONObjectBean.getString("title"));
							fdb.save(mPushMessageBean);
						}
						resultCode = "0";
					}else if(status.equals("error")){
						errorMessage =objectAll.getString("errormsg");
						resultCode = "1";
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return resultCode;
		}
		@Override
		protected void onPostExecute(final String success) {
			mGetPushMessageTask = null;
			if(mmDialog!=null&&mmDialog.isShowing()) {
				mmDialog.dismiss();
			}

			// Both indicators are stopped whatever the result, because this task serves both
			// refresh and load-more.
			mListView.stopRefresh();
			mListView.stopLoadMore();
			if (success.equals("0")) {
				SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The refresh time is updated only on success, so a failed attempt leaves the last
				// good time shown.
				mListView.setRefreshTime(sdf2 .format(new Date()));

				mPushMessageBeanList.clear();
				// The list is rebuilt from every stored row, not just the page just fetched, so
				// earlier pages stay visible after a load-more.
				mPushMessageBeanList.addAll(fdb.findAll(PushMessageBean.class));
				mPushMessageAdapter.notifyDataSetChanged();
			}else if(success.equals("1")){
				ToastUtil.showToastView(PushMessageListActivity.this,errorMessage,Toast.LENGTH_SHORT);
			}else{
				ToastUtil.showToastView( PushMessageListActivity.this, "与服务器连接请求失败",Toast.LENGTH_SHORT);
			}
		}
		@Override
		protected void onCancelled() {
			mGetPushMessageTask = null;
		}
	}
}
