/*
 * Fills each row of a station list with the station's name and a status marker, and opens a detail
 * screen for the tapped station. getView inflates a row only when the list has none to recycle,
 * keeps its text views in a ViewCache stored as the row's tag, and rebinds them on every call. The
 * click handler reads the row's position back from that same cache, so it resolves the item the
 * row currently shows.
 */
package com.calsatix.mom.koudaieryun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.activity.StationListDetailActivity;
import com.calsatix.mom.koudaieryun.bean.StationBean;

import java.util.List;

public class StationBeanAdapter extends ArrayAdapter<StationBean> {

	private LayoutInflater mInflater;
	private Context context;
	public StationBeanAdapter(Context context,
							  List<StationBean> mStationBean) {
		super(context, 0, mStationBean);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.station_item, null);
			viewCache = new ViewCache();
			viewCache.stationName = (TextView)convertView.findViewById(R.id.stationName);
			viewCache.remark = (TextView)convertView.findViewById(R.id.remark);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		StationBean mStationBean = getItem(position);
		viewCache.stationName.setText(mStationBean.getStationName());
		// Both branches set the text and the background, so a recycled row never keeps the
		// previous station's marker. Remark "ok" shows fixed text, and resource 0 clears the
		// background; any other remark shows the info icon with no text. A null remark throws
		// here.
		if(mStationBean.getRemark().equals("ok")){
			viewCache.remark.setText("全部正常");
			viewCache.remark.setBackgroundResource(0);
		}else{
			viewCache.remark.setText("");
			viewCache.remark.setBackgroundResource(android.R.drawable.ic_menu_info_details);
		}
		
		// Refreshed on each bind because rows are reused: a row built for position 0 and later
		// shown for position 7 must launch item 7.
		viewCache.index = position;
		convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ViewCache holder = (ViewCache) v.getTag();
						Intent intent = new Intent();
						// The station name becomes the extra "title" and the station number
						// travels as "stationNo".
						intent.putExtra("title", getItem(holder.index).getStationName());
						intent.putExtra("stationNo", getItem(holder.index).getStationNo());
						intent.setClass(context, StationListDetailActivity.class);
						context.startActivity(intent); 
					}
				});
		return convertView;
	}
	
	private class ViewCache {
		private TextView stationName;
		private TextView remark;
		private int index;
		private String text;
	}
}
