/*
 * Renders each station facility row with a name, a status text, an icon and a side label, and lets
 * rows of one status dial a phone number. getView recycles rows through a ViewCache tag, then
 * fills the icon and label from the item's FtId and status in two passes. The first pass picks the
 * icon, and the second rewrites the label for the codes "001" to "006". The position saved in the
 * cache lets the click handler find the item now bound to the row.
 */
package com.calsatix.mom.koudaieryun.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.bean.StationDetailBean;

import java.util.List;

public class StationBeanDetailAdapter extends ArrayAdapter<StationDetailBean> {

	private LayoutInflater mInflater;
	private Context context;
	public StationBeanDetailAdapter(Context context,
									List<StationDetailBean> mStationDetailBean) {
		super(context, 0, mStationDetailBean);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.station_detail_item, null);
			viewCache = new ViewCache();
			viewCache.name = (TextView) convertView.findViewById(R.id.name);
			viewCache.detail = (TextView) convertView.findViewById(R.id.detail);
			viewCache.image_item = (ImageView) convertView.findViewById(R.id.image_item);
			viewCache.detail_img = (TextView) convertView.findViewById(R.id.detail_img);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		StationDetailBean mStationDetailBean = getItem(position);
		viewCache.name.setText(mStationDetailBean.getName());
		// Remark "0" shows a fixed normal text; any other remark is shown verbatim. A null remark
		// throws.
		if(mStationDetailBean.getRemark().equals("0")){
			viewCache.detail.setText("正常");
		}else{
			viewCache.detail.setText(mStationDetailBean.getRemark());
		}
		
		// FtId is checked before status, so rows with FtId "19", "11" or "10" never reach the
		// "0x1"/"0x2" branches, even when their status matches. A recycled row's label starts empty.
		viewCache.detail_img.setText("");
		// Only the "0x1" case below sets a label background, so clearing it first stops a recycled
		// row from keeping the phone button.
		viewCache.detail_img.setBackgroundResource(0);
		if (mStationDetailBean.getFtId().equals("19")) {
			viewCache.image_item.setImageResource(R.mipmap.ic_exit);
		}else if(mStationDetailBean.getFtId().equals("11")){
			viewCache.image_item.setImageResource(R.mipmap.ic_ae);
		}else if(mStationDetailBean.getFtId().equals("10")){
			viewCache.image_item.setImageResource(R.mipmap.ic_toliets);
		}else if(mStationDetailBean.getStatus().equals("0x1")){
			viewCache.detail_img.setText("");
			viewCache.detail_img.setBackgroundResource(R.mipmap.btn_phone_sta);
			viewCache.image_item.setImageResource(R.mipmap.icon_station_manager);
		}else if(mStationDetailBean.getStatus().equals("0x2")){
			viewCache.image_item.setImageResource(R.mipmap.ic_phone);
			viewCache.detail_img.setText("");
			viewCache.detail_img.setBackgroundResource(0);
		}
		
		// Second pass: for "001" to "006" the label becomes text with no background, green for
		// "001" and red for the other five. Example: FtId "19" with status "003" shows the exit
		// icon from the first pass and a red label from this one. Any other status leaves the
		// label as the first pass set it.
		if(mStationDetailBean.getStatus().equals("001")){
			viewCache.detail_img.setText("开启");
			viewCache.detail_img.setTextColor(ContextCompat.getColor(context, android.R.color.holo_green_light));
			viewCache.detail_img.setBackgroundResource(0);
		}else if(mStationDetailBean.getStatus().equals("002")){
			viewCache.detail_img.setText("未开启");
			viewCache.detail_img.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
			viewCache.detail_img.setBackgroundResource(0);
		}else if(mStationDetailBean.getStatus().equals("003")){
			viewCache.detail_img.setText("只进不出");
			viewCache.detail_img.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
			viewCache.detail_img.setBackgroundResource(0);
		}else if(mStationDetailBean.getStatus().equals("004")){
			viewCache.detail_img.setText("只出不进");
			viewCache.detail_img.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
			viewCache.detail_img.setBackgroundResource(0);
		}else if(mStationDetailBean.getStatus().equals("005")){
			viewCache.detail_img.setText("临时关闭");
			viewCache.detail_img.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
			viewCache.detail_img.setBackgroundResource(0);
		}else if(mStationDetailBean.getStatus().equals("006")){
			viewCache.detail_img.setText("关闭");
			viewCache.detail_img.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
			viewCache.detail_img.setBackgroundResource(0);
		}
		
		viewCache.index = position;
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewCache holder = (ViewCache) v.getTag();
				// Only "0x1" rows respond. A tap on any other row does nothing.
				if(getItem(holder.index).getStatus().equals("0x1")){
					// The remark string itself is parsed as the dial URI, so the dialer receives
					// exactly what the remark holds.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getItem(holder.index).getRemark()));  
					// NEW_TASK lets startActivity succeed even when the stored context is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	private class ViewCache {
		private TextView name;
		private TextView detail;
		private TextView detail_img;
		private ImageView image_item;
		private int index;
		private String text;
	}
}
