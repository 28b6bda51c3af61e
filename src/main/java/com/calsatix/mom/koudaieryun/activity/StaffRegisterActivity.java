/*
 * Lists contacts of one kind chosen by the type extra. Types "1" and "2" are staff shown in
 * mListView with a search box and a letter side bar, while "3" is station contacts shown in
 * mListView2 with those controls hidden. initView reads the extras and picks the visible widgets.
 * initData wires both adapters, shows any Staff rows already stored through fdb and starts
 * GetStaffDataTask. That task fetches the list for the type, rewrites the stored rows and, for
 * staff, builds a sorted list in mStaffListTemp2 that onPostExecute copies into the lists behind
 * StaffAdapter.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.adapter.StaffAdapter;
import com.calsatix.mom.koudaieryun.adapter.StationContactBeaAdapter;
import com.calsatix.mom.koudaieryun.bean.Staff;
import com.calsatix.mom.koudaieryun.bean.StationContactBean;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.IJSONArray;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.PinyinComparator2;
import com.calsatix.mom.koudaieryun.util.ToastUtil;
import com.calsatix.mom.koudaieryun.view.SideBar;
import com.calsatix.mom.koudaieryun.view.View_Util;
import com.calsatix.mom.koudaieryun.view.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class StaffRegisterActivity extends ABaseActivity{

	private XListView mListView;
	/**
	 * mStaffList and mStaffListTemp are both given to StaffAdapter, and onPostExecute refills them
	 * with the same content.
	 */
	private List<Staff> mStaffList = new ArrayList<Staff>();
	private StaffAdapter mStaffAdapter;
	private List<Staff> mStaffListTemp = new ArrayList<Staff>();
	private EditText search_text;
	private SideBar sideBar;
	private TextView dialog;
	private String mtitle,mType;
	private Dialog  mmDialog ;
	/**
	 * Filled on the background thread with parsed staff, sorted there, then copied into the
	 * adapter's lists on the main thread.
	 */
	private List<Staff> mStaffListTemp2 = new ArrayList<Staff>();
	private List<StationContactBean> mStationContactBeanList = new ArrayList<StationContactBean>();
	private SideBar sidrbar;
	private XListView mListView2;
	private StationContactBeaAdapter mStationContactBeaAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_register);
		initView();
		initData();
	}
	private void initView(){
		initCommonTitle();
		mtitle = getIntent().getStringExtra("title");
		mType = getIntent().getStringExtra("type");
		title.setText(mtitle);
		title_right.setVisibility(View.INVISIBLE);
		title_left.setImageResource(R.mipmap.ic_back);
		search_text = (EditText)findViewById(R.id.search_text);
		mListView = (XListView)findViewById(R.id.mListView);
		sidrbar = (SideBar)findViewById(R.id.sidrbar);
		search_text = (EditText)findViewById(R.id.search_text);
		sideBar = (SideBar)findViewById(R.id.sidrbar);
		dialog = (TextView)findViewById(R.id.dialog);
		mListView2 = (XListView)findViewById(R.id.mListView2);
		// The type extra must be present, because mType.equals is called on it here and in several
		// later places.
		if(mType.equals("3")){
			mListView.setVisibility(View.GONE);
			mListView2.setVisibility(View.VISIBLE);
			search_text.setVisibility(View.GONE);
			sidrbar.setVisibility(View.GONE);
			
		}
		
	}
	private void initData(){
		mStaffAdapter = new StaffAdapter(this, mStaffList,mStaffListTemp);
		mStationContactBeaAdapter = new StationContactBeaAdapter(this, mStationContactBeanList);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setAdapter(mStaffAdapter);
		mListView2.setPullLoadEnable(false);
		mListView2.setPullRefreshEnable(false);
		mListView2.setAdapter(mStationContactBeaAdapter);
			search_text.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Typing is ignored until staff data exists, since there is nothing to filter
					// before then.
					if(mStaffListTemp.size() == 0){
						return;
					}
					mListView.setTextFilterEnabled(true);
					mStaffAdapter.getFilter().filter(s);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The first character of the touched letter is looked up in the adapter. A result
                // of -1 means no section starts with that character, and the list stays where it
                // is.
                int position = mStaffAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                	mListView.setSelection(position);
                }

            }
        });
		
		// For staff types, the stored rows are shown at once. The loading dialog appears only when
		// nothing is stored, and onPostExecute dismisses it whatever the result.
		if(!mType.equals("3")){
			mStaffList.addAll(fdb.findAll(Staff.class));
			if(mStaffList.size() == 0){
				mmDialog = View_Util.createLoadingDialog(this,"正在加载");
				if(mmDialog != null && !mmDialog.isShowing()){
					mmDialog.show();
				}
			}
		}
		mStaffAdapter.notifyDataSetChanged();
        // Copied after the first fill so the search filter has data before the network reply comes
        // in.
        mStaffListTemp.addAll(mStaffList);
        
        mGetStaffDataTask = new GetStaffDataTask();
        mGetStaffDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
	}
	
    GetStaffDataTask mGetStaffDataTask = null;
    
	public class GetStaffDataTask extends AsyncTask<Void, Void, String> {

		private String errorMessage = "";

		GetStaffDataTask() {
		}

		@Override
		protected String doInBackground(Void... params) {
			String resultCode = "2";

			try {
				try {
					String mUrl = "http://203.0.113.10:1936/service-mobile/mobile/getCompanyContactsList";
					// The type picks the endpoint, and any other value keeps the company contacts
					// endpoint set above. The id extra is sent as the code parameter.
					if(mType.equals("1")){
						mUrl = "http://203.0.113.10:1936/service-mobile/mobile/getCompanyContactsList";
					}else if(mType.equals("2")){
						mUrl = "http://203.0.113.10:1936/service-mobile/mobile/getManagementContactsList";
					}else if(mType.equals("3")){
						mUrl = "http://203.0.113.10:1936/service-mobile/mobile/getContactsControlRoomList";
					}
					
					Map<String, String> param = new HashMap<String, String>();
					param.put("code", getIntent().getStringExtra("id"));
	                String result = new PostRequest(null, false).newDoReq(
	                        mUrl, param);
					// An empty reply or "2" from newDoReq counts as a failed request and returns
					// code "2" without touching the stored rows.
					if ("".equals(result) || "2".equals(result))
					{
						return resultCode;
					}
					IJSONObject objectAll = new IJSONObject(result);
					String status = objectAll.getString("status");
					if (status.equals("success")) {
						IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
						// Only the stored rows of the class that matches the type are removed
						// through deleteByWhere before the new ones are saved.
						if(mType.equals("3")){
							    fdb.deleteByWhere(StationContactBean.class,
										"");
						}else{
							fdb.deleteByWhere(Staff.class,
									"");
						}

						for (int i = 0; i < mIJSONArray.length(); i++) {
							// Station contacts are saved one at a time inside the loop, while
							// staff are gathered first so they can be sorted before saving.
							if(mType.equals("3")){
								IJSONObject mIJSONObject = mIJSONArray.getIJSONObject(i);
								StationContactBean mStationContactBean = new StationContactBean();
								mStationContactBean.setExtension(mIJSONObject.getString("extension"));
								mStationContactBean.setName(mIJSONObject.getString("name"));
								mStationContactBean.setPhone(mIJSONObject.getString("phone"));
								mStationContactBean.setLineName(mIJSONObject.getString("lineName"));
								mStationContactBean.setTelephone(mIJSONObject.getString("telephone"));
								mStationContactBean.setStatId(mIJSONObject.getString("id"));
								mStationContactBean.setStationMaster(mIJSONObject.getString("stationMaster"));
								mStationContactBean.setStationName(mIJSONObject.getString("stationName"));
								fdb.save(mStationContactBean);
							}else{
								Staff mStaff = new Staff();
								IJSONObject mIJSONObject = mIJSONArray.getIJSONObject(i);
								mStaff.setExtension(mIJSONObject.getString("extension"));
								mStaff.setName(mIJSONObject.getString("name"));
								mStaff.setPhone(mIJSONObject.getString("phone"));
								mStaff.setPosition(mIJSONObject.getString("position"));
								mStaff.setStaffId(mIJSONObject.getString("id"));
								// Sort letter is the first letter of the name's pinyin, "#" if unknown
								String sortName =mStaff.getName();
	                            String sortString = "#";
	                            // A null or empty name keeps "#". Otherwise the upper-cased name
	                            // goes through AppContext.converterToFirstSpell and its first
	                            // character is kept. If that throws, for example substring on an
	                            // empty result, "#" stays.
	                            if (sortName != null&& !"".equals(sortName)) {
	                                try {
	                                    String p = sortName.toUpperCase();
	                                    String mm = AppContext.converterToFirstSpell(p);
	                                    sortString = mm.substring(0, 1).toUpperCase();
	                                } catch (Exception e) {
	                                }
	                            }
	                            mStaff.setSortLetters(sortString);
	                            mStaffListTemp2.add(mStaff);
							}
						}
						// Staff are saved in the order PinyinComparator2 gives. For type "3"
						// nothing is added to this list, so the sort and the save loop do nothing.
						Collections.sort(mStaffListTemp2, new PinyinComparator2());
						for(int j = 0; j< mStaffListTemp2.size(); j ++){
							fdb.save(mStaffListTemp2.get(j));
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
		 * Runs on the main thread. On success, the station type reloads from fdb, while staff
		 * types copy mStaffListTemp2 directly into both adapter lists. Code "1" shows the server's
		 * errormsg, and anything else shows a fixed connection-failure toast.
		 */
		protected void onPostExecute(final String success) {
			mGetStaffDataTask = null;
			if(mmDialog != null && mmDialog.isShowing()){
				mmDialog.dismiss();
			}
			if (success.equals("0")){
				if(mType.equals("3")){
					mStationContactBeanList.clear();
					mStationContactBeanList.addAll(fdb.findAll(StationContactBean.class));
					mStationContactBeaAdapter.notifyDataSetChanged();
				}else{
					mStaffList.clear();
					mStaffList.addAll(mStaffListTemp2);
					mStaffListTemp.clear();
					mStaffListTemp.addAll(mStaffListTemp2);			
					mStaffAdapter.notifyDataSetChanged();
				}
			} else if (success.equals("1")) {
				ToastUtil.showToastView(StaffRegisterActivity.this, errorMessage, Toast.LENGTH_SHORT);
			}else {
				ToastUtil.showToastView(StaffRegisterActivity.this, "与服务器连接请求失败",Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			mGetStaffDataTask = null;
		}

	}
	
}
