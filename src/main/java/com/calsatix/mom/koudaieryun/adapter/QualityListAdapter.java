/*
 * Lists quality records as rows of text and date, and on a tap copies the record's fields into
 * extras for the quality detail activity. Most fields pass through unchanged. The reason and type
 * extras depend on the title: titles containing 事故 get a translated reason plus the raw type, and
 * titles containing 有责晚点 get a translated type plus the raw reason. All other titles get only a
 * translated reason. Rows reuse a ViewCache tag that carries the bound position, which the click
 * handler reads back.
 */
package com.calsatix.mom.koudaieryun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.activity.QualityDetailActivity;
import com.calsatix.mom.koudaieryun.bean.Quality1Bean;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

/**
 * 类描述：质量模块
 */
public class QualityListAdapter extends ArrayAdapter<Quality1Bean> {

	protected FinalDb fdb;
	private Context context;
	private LayoutInflater mInflater;
	
	public QualityListAdapter(Context context, List<Quality1Bean> mQuality1Bean){
		super(context,0,mQuality1Bean);
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		fdb = AppContext.getInstance().getfDb();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.quality_item, null);
			viewCache = new ViewCache();
			viewCache.time = (TextView) convertView.findViewById(R.id.time);
			viewCache.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewCache);
		}
		else {
			viewCache = (ViewCache) convertView.getTag();
		}
		
		Quality1Bean mQuality1Bean = getItem(position);
		// The row shows getTextview as its content and getTextdateview as its time; these are
		// separate from the title and content fields sent to the detail page.
		viewCache.content.setText(mQuality1Bean.getTextview());
		viewCache.time.setText(mQuality1Bean.getTextdateview());
		
		viewCache.index = position;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewCache holder = (ViewCache) v.getTag();
				Intent intent = new Intent();
				intent.putExtra("title", getItem(holder.index).getTitle());
				intent.putExtra("content", getItem(holder.index).getContent());
				intent.putExtra("effect", getItem(holder.index).getEffect());
				intent.putExtra("address", getItem(holder.index).getAddress());
				// Branch order matters: a title containing both 事故 and 有责晚点 takes this first
				// branch.
				if(getItem(holder.index).getTitle().indexOf("事故")>=0){
					// Reason code "002" maps to 有责, and any other value maps to 无责; getReason must
					// not be null here because equals is called on it.
					if(getItem(holder.index).getReason().equals("002"))
						intent.putExtra("reason", "有责");
					else
						intent.putExtra("reason", "无责");
					intent.putExtra("type", getItem(holder.index).getType());
				}else if(getItem(holder.index).getTitle().indexOf("有责晚点")>=0){
					// Type codes 001, 002 and 003 become 5分钟晚点, 15分钟晚点 and 早班晚点; any other code
					// leaves the "type" extra unset, and getType must not be null.
					if(getItem(holder.index).getType().equals("001"))
						intent.putExtra("type", "5分钟晚点");
					else if(getItem(holder.index).getType().equals("002"))
						intent.putExtra("type", "15分钟晚点");
					else if(getItem(holder.index).getType().equals("003"))
						intent.putExtra("type", "早班晚点");
					intent.putExtra("reason", getItem(holder.index).getReason());
				}else{
					if(getItem(holder.index).getReason().equals("002"))
						intent.putExtra("reason", "有责");
					else
						intent.putExtra("reason", "无责");
				}
				// The date, complaint, line, interface and station extras are added for every
				// title, so the detail page receives them whichever branch ran above.
				intent.putExtra("accidentDate", getItem(holder.index).getAccidentDate());
				
				intent.putExtra("lateDate", getItem(holder.index).getLateDate());
				intent.putExtra("rescueDate", getItem(holder.index).getRescueDate());
				intent.putExtra("cleanDate", getItem(holder.index).getCleanDate());
				
				//顾客投诉
				intent.putExtra("complaintDate", getItem(holder.index).getComplaintDate());
				intent.putExtra("complaintContent", getItem(holder.index).getComplaintContent());
				intent.putExtra("complaintType", getItem(holder.index).getComplaintType());
				intent.putExtra("complaintResult", getItem(holder.index).getComplaintResult());
				
				intent.putExtra("lineName", getItem(holder.index).getLineName());
				intent.putExtra("interface", getItem(holder.index).getInterfaceStr());
				intent.putExtra("stationName", getItem(holder.index).getStationName());
				
				intent.setClass(context, QualityDetailActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewCache {
		private String text;
		private int index;
		private TextView time;
		private TextView content;
	}
}
