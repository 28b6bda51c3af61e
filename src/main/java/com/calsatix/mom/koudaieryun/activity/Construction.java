/*
 * Builds a list page of construction records. The constructor inflates a layout holding an
 * XListView and binds an adapter to a list. updateData starts a background task that posts to the
 * server, replaces the stored ConstructionBean rows with the response and refills the list from
 * the database. Results reach the UI thread in onPostExecute as a status code: "0" for success,
 * "1" for an error reported by the server, "2" for any other failure.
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
import com.calsatix.mom.koudaieryun.adapter.ConstrucationAdapter;
import com.calsatix.mom.koudaieryun.bean.ConstructionBean;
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
public class Construction extends BaseView {
	
	private XListView mListView3;
	
	private ConstrucationAdapter mmConstructionAdapter;

	
    /**
     * Holds the running task and is reset to null when that task finishes or is cancelled.
     */
    private GetConstructionByConditionDataTask mGetConstructionByConditionDataTask = null;
    
    /**
     * This is the same list object handed to the adapter; it is refilled in place so the adapter
     * keeps seeing it.
     */
    private List<ConstructionBean> mConstructionBeanList = new ArrayList<ConstructionBean>();
    
    private PopupWindow pop = null;
    
    private Context mContext;
    private Activity mActivity;
    private View contentView;
    
    /**
     * The argument is cast to both Context and Activity, so it must be an Activity or a
     * ClassCastException is thrown.
     */
    public Construction(Object mobject) {
        this.mContext = (Context) mobject;
        this.mActivity = (Activity) mobject;
        this.contentView = LayoutInflater.from(this.mContext).inflate(R.layout.construction, null);

        // findViewById must run before init, because init sets the adapter on mListView3.
        findViewById();
        init();
        setListener();
    }
    
    private void init() {
    	
    	mmConstructionAdapter = new ConstrucationAdapter(mContext, mConstructionBeanList);
    	
    	mListView3.setAdapter(mmConstructionAdapter);
    }
    
    public void updateData() {
    	// Uses the thread pool executor, so this task can run alongside other AsyncTasks instead
    	// of queuing behind them on the serial default.
    	mGetConstructionByConditionDataTask = new GetConstructionByConditionDataTask();
        mGetConstructionByConditionDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    public void updateView() {
    }
    
    private void findViewById() {
    	mListView3 = (XListView) this.contentView.findViewById(R.id.mListView3);
        // Pull-to-refresh and load-more are both off, so data reloads only through updateData.
        mListView3.setPullRefreshEnable(false);
        mListView3.setPullLoadEnable(false);
        
    }
    
    private void setListener() {
    }

    
    public View getView() {
        return this.contentView;
    }
    
    public class GetConstructionByConditionDataTask extends AsyncTask<Void, Void, String> {
    	
        private String errorMessage = "";

        GetConstructionByConditionDataTask() {
        }

        @Override
        protected String doInBackground(Void... params) {

        	// Stays "2" unless a success or error status is parsed, which covers network failures,
        	// exceptions and any other status value.
        	String resultCode = "2";
        	try {
        		String mUrl = "http://203.0.113.10:1936/app-mobile/mobile/getConstructionByCondition";
        		Map<String,String> param = new HashMap<String, String>();
        	    PostRequest mPostRequest = new PostRequest(null, false);
        		String result = mPostRequest.newDoReq(mUrl, param);
        		// An empty reply, or the literal "2" from newDoReq, counts as a failed request and
        		// skips parsing.
        		if(!"".equals(result) && !"2".equals(result)) {
        			IJSONObject objectAll = new IJSONObject(result);
        			String status = objectAll.getString("status");
        			if(status.equals("success")) {
                        IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
                        // Runs only after a success status, so an error reply leaves previously
                        // stored records in place.
                        fdb.deleteByWhere(ConstructionBean.class, "");
                        
                        for(int i=0; i<mIJSONArray.length(); i++) {
                        	ConstructionBean mConstructionBean= new ConstructionBean();
                        	IJSONObject mIJSONObjectm = mIJSONArray.getIJSONObject(i);
                        	mConstructionBean.setConstructionContent(mIJSONObjectm.getString("constructionContent"));
                        	mConstructionBean.setConstructionDate(mIJSONObjectm.getString("constructionDate"));
                        	mConstructionBean.setConstructionId(mIJSONObjectm.getString("id"));
                        	mConstructionBean.setConstructionName(mIJSONObjectm.getString("constructionName"));
                        	mConstructionBean.setConstructionRange(mIJSONObjectm.getString("constructionRange"));
                        	mConstructionBean.setConstructionResult(mIJSONObjectm.getString("constructionResult"));
                        	mConstructionBean.setConstructionUnit(mIJSONObjectm.getString("constructionUnit"));
                        	
                        	fdb.save(mConstructionBean);
                        }
        				
        				resultCode = "0";
        			} else if (status.equals("error")) {
        				// Written here on the worker thread and read in onPostExecute, which
        				// AsyncTask runs after this method returns.
        				errorMessage = objectAll.getString("errormsg");
        				resultCode = "1";
        			}
        		}
            } catch(Exception e) {
            	// An exception partway through the loop leaves resultCode at "2", so the list is
            	// not reloaded even if some rows were already saved.
            	e.printStackTrace();
            } catch(Throwable e) {
            }
        	
        	return resultCode;
        }

        @Override
        protected void onPostExecute(final String success) {
        	mGetConstructionByConditionDataTask = null;
        	if(success.equals("0")) {
            	mConstructionBeanList.clear();
            	
            	// Reloads from the database rather than from the parsed beans, so the list shows
            	// exactly what was stored.
            	mConstructionBeanList.addAll(fdb.findAll(ConstructionBean.class));
            	
            	mmConstructionAdapter.notifyDataSetChanged();
            	
            	
            } else if(success.equals("1")){
    			ToastUtil.showToastView(mContext, errorMessage, Toast.LENGTH_SHORT);
    		} else {
    			ToastUtil.showToastView(mContext, "与服务器连接请求失败", Toast.LENGTH_SHORT);
    		}
        }

        @Override
        protected void onCancelled() {
        	mGetConstructionByConditionDataTask = null;
        }
        
        
    }

}
