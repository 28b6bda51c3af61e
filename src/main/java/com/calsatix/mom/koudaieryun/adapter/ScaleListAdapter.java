/*
 * Binds line records to rows showing the end stations, the station count with the length in
 * kilometres, and a line image, and opens the station list for a tapped line. The ArrayAdapter
 * superclass holds the records. getView reuses rows through a ViewCache tag that also stores the
 * bound position. The click handler reads that position to pass the line's name and number to the
 * next activity.
 */
package com.calsatix.mom.koudaieryun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.activity.StationListActivity;
import com.calsatix.mom.koudaieryun.bean.ScalelistBean;
import com.calsatix.mom.koudaieryun.config.LinePic;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

/**
 * 类描述：比例尺图ListView适配器
 */
public class ScaleListAdapter extends ArrayAdapter<ScalelistBean> {

	protected FinalDb fdb;
	private Context context;
	private LayoutInflater mInflater;
	
	/**
	 * 构造方法
	 * @param context
	 * @param mScaleList
	 */
	public ScaleListAdapter(Context context, List<ScalelistBean> mScaleList){
		super(context,0,mScaleList);
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		fdb = AppContext.getInstance().getfDb();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		// Inflation and view lookups happen only for a fresh row; a recycled row brings its cached
		// views back through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.scalelist_item, null);
			viewCache = new ViewCache();
			viewCache.scaleStation = (TextView) convertView.findViewById(R.id.scaleStation);
			viewCache.stationName = (TextView) convertView.findViewById(R.id.stationName);
			viewCache.lineMap = (ImageView) convertView.findViewById(R.id.lineMap);
			convertView.setTag(viewCache);
		}
		else {
			viewCache = (ViewCache) convertView.getTag();
		}
		
		ScalelistBean mScaleList = getItem(position);
		viewCache.stationName.setText(mScaleList.getStationNameStart()+" ~ "+mScaleList.getStationNameEnd());
		// The text is built by plain concatenation, so a count of 12 and a length value of 20.5
		// display as 12座车站,20.5公里.
		viewCache.scaleStation.setText(mScaleList.getScaleStationCount()+"座车站,"+mScaleList.getScaleLineLength()+"公里");
		// The image is the LinePic constant "line_" plus the line number; a line number with no
		// matching constant makes valueOf throw IllegalArgumentException.
		viewCache.lineMap.setImageResource(LinePic.valueOf("line_"+mScaleList.getLineNo()).getLinePic());
		
		viewCache.index = position;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewCache holder = (ViewCache) v.getTag();
				Intent intent = new Intent();
				intent.putExtra("title", getItem(holder.index).getLineName());
				// The extra's type follows getLineNo's return type, so the receiver must read it
				// with the matching getter.
				intent.putExtra("lineNo", getItem(holder.index).getLineNo());
				intent.setClass(context, StationListActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewCache {
		private String text;
		private int index;
		private TextView scaleStation;
		private TextView stationName;
		private ImageView lineMap;
	}
}
