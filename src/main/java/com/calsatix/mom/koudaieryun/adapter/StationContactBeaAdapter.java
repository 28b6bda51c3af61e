/*
 * Lists station contacts by station name and, on a tap, opens a contact detail screen carrying
 * that station's numbers and master. Rows are recycled through a ViewCache kept as the view's tag.
 * Each bind rewrites the name and the stored position, and the click handler reads that position
 * back to fetch the current item.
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
import com.calsatix.mom.koudaieryun.activity.StationContactDetailActivity;
import com.calsatix.mom.koudaieryun.bean.StationContactBean;

import java.util.List;

public class StationContactBeaAdapter extends ArrayAdapter<StationContactBean> {

	private LayoutInflater mInflater;
	private Context context;
	public StationContactBeaAdapter(Context context,
									List<StationContactBean> mStationContactBean) {
		super(context, 0, mStationContactBean);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.station_contact_item, null);
			viewCache = new ViewCache();
			viewCache.stationName = (TextView) convertView.findViewById(R.id.stationName);
			viewCache.remark = (TextView) convertView.findViewById(R.id.remark);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		StationContactBean mStationContactBean = getItem(position);
		viewCache.stationName.setText(mStationContactBean.getStationName());
		// Must be refreshed on every bind. Without it, a recycled row would open the contact for
		// whatever position it was first built for.
		viewCache.index = position;
		convertView.setOnClickListener(new View.OnClickListener() {
			
					
					@Override
					public void onClick(View v) {
						ViewCache mViewCache = (ViewCache) v.getTag();
						Intent intent = new Intent();
						// Five extras are passed: extension, phone, telephone, the screen title
						// and the station master, all taken from the same item.
						intent.putExtra("extension", getItem(mViewCache.index).getExtension());
						intent.putExtra("phone", getItem(mViewCache.index).getPhone());
						intent.putExtra("telephone", getItem(mViewCache.index).getTelephone());
						// The title comes from the line name, not from the station name the row
						// displays.
						intent.putExtra("title", getItem(mViewCache.index).getLineName());
						intent.putExtra("stationMaster", getItem(mViewCache.index).getStationMaster());
						intent.setClass(context, StationContactDetailActivity.class);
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
