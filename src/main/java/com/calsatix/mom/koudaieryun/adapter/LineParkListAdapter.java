/*
 * Binds parking-route records to rows showing a station name and a line image, and opens an image
 * page when a row is tapped. Each record supplies the page title, but the page URL comes from the
 * separate string list given to the constructor, at the same index. That list must therefore line
 * up one-to-one with the records. Rows are reused through a ViewCache stored as the view tag,
 * which also carries the bound position for the click handler.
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
import com.calsatix.mom.koudaieryun.activity.HtmlImageViewActivity;
import com.calsatix.mom.koudaieryun.bean.LineParkBean;
import com.calsatix.mom.koudaieryun.config.LinePic;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：停车走线图ListView适配器
 */
public class LineParkListAdapter  extends ArrayAdapter<LineParkBean>{

	public List<String> mList = new ArrayList<String>();
	protected FinalDb fdb;
	private Context context;
	private LayoutInflater mInflater;
	
	/**
	 * 构造方法
	 * @param context
	 * @param mLineParkBean
	 * @param list
	 */
	public LineParkListAdapter(Context context, List<LineParkBean> mLineParkBean, List<String> list){
		super(context,0,mLineParkBean);
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		fdb = AppContext.getInstance().getfDb();
		this.mList = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lineparklist_item, null);
			viewCache = new ViewCache();
			viewCache.stationName = (TextView) convertView.findViewById(R.id.stationName);
			viewCache.lineNo = (ImageView) convertView.findViewById(R.id.lineNo);
			convertView.setTag(viewCache);
		}
		else {
			viewCache = (ViewCache) convertView.getTag();
		}
		
		LineParkBean mLineParkBean = getItem(position);
		viewCache.stationName.setText(mLineParkBean.getStationName());
		viewCache.lineNo.setImageResource(LinePic.valueOf("line_"+mLineParkBean.getLineNo()).getLinePic());
		
		viewCache.index = position;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is read from the row's tag at click time, so it matches the record
				// this recycled view currently shows.
				ViewCache holder = (ViewCache) v.getTag();
				Intent intent = new Intent();
				intent.putExtra("title", getItem(holder.index).getStationName());
				// The URL is looked up by position in mList, so a list shorter than the records
				// throws IndexOutOfBoundsException for rows past its end.
				intent.putExtra("url", mList.get(holder.index));
				intent.setClass(context, HtmlImageViewActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewCache {
		private int index;
		private TextView stationName;
		private ImageView lineNo;
	}
}
