/*
 * Shows received push messages as rows holding each message's content and send time, taken
 * straight from each record. A new row is inflated only when no recycled view is passed in. Its
 * two text views are then cached in a ViewCache set as the row's tag, so later reuse skips the
 * view lookups.
 */
package com.calsatix.mom.koudaieryun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.bean.PushMessageBean;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

/**
 * 类描述：接收推送消息ListView适配器
 */
public class PushMessageAdapter extends ArrayAdapter<PushMessageBean>{

	protected FinalDb fdb;
	private Context context;
	private LayoutInflater mInflater;
	
	/**
	 * 构造方法
	 * @param context
	 * @param mPushMessageBean
	 */
	public PushMessageAdapter(Context context, List<PushMessageBean> mPushMessageBean){
		super(context,0,mPushMessageBean);
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		fdb = AppContext.getInstance().getfDb();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		// Recycled rows already carry their ViewCache tag; only fresh inflations need the
		// findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pushmessage_item, null);
			viewCache = new ViewCache();
			viewCache.sendtime = (TextView) convertView.findViewById(R.id.sendtime);
			viewCache.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewCache);
		}
		else {
			viewCache = (ViewCache) convertView.getTag();
		}
		
		PushMessageBean mPushMessageBean = getItem(position);
		viewCache.content.setText(mPushMessageBean.getContent());
		// The send time is shown exactly as getSendtime returns it, with no formatting applied
		// here.
		viewCache.sendtime.setText(mPushMessageBean.getSendtime());
		
		viewCache.index = position;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	private class ViewCache {
		private String text;
		private int index;
		private TextView sendtime;
		private TextView content;
	}
}
