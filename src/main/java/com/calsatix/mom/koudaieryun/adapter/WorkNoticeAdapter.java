/*
 * Lists work notices by file name and date, and opens the tapped notice in Html5Activity. Rows
 * reuse a ViewCache kept in the view's tag, and the stored position lets the click handler fetch
 * the item now bound to the row. The constructor also keeps the app-wide FinalDb from AppContext
 * in fdb.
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
import com.calsatix.mom.koudaieryun.activity.Html5Activity;
import com.calsatix.mom.koudaieryun.bean.WorkNoticeBean;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

public class WorkNoticeAdapter extends ArrayAdapter<WorkNoticeBean> {

	private LayoutInflater mInflater;
	private Context context;
    protected FinalDb fdb;

	public WorkNoticeAdapter(Context context, List<WorkNoticeBean> mWorkNoticeBean) {
		super(context, 0, mWorkNoticeBean);
		this.context = context;
		mInflater = LayoutInflater.from(context);
        fdb = AppContext.getInstance().getfDb();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.worknotice_item, null);
			viewCache = new ViewCache();
			viewCache.fileName = (TextView) convertView
					.findViewById(R.id.fileName);
			viewCache.noticeDate = (TextView) convertView
					.findViewById(R.id.noticeDate);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		WorkNoticeBean mWorkNoticeBean = getItem(position);
		viewCache.noticeDate.setText(mWorkNoticeBean.getNoticeDate());
		viewCache.fileName.setText(mWorkNoticeBean.getFileName());

		// Refreshed on each bind so a recycled row opens the notice it currently shows.
		viewCache.index = position;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the holder from the clicked view's tag, which getView last filled with
				// this row's position.
				ViewCache viewCache = (ViewCache) v.getTag();
				Intent intent = new Intent();
				intent.putExtra("title", getItem(viewCache.index).getFileName());
				// Type "001" opens the notice's content as the URL. Every other type, such as
				// "002", opens the saved file path instead. Both go under the same "url" extra, so
				// Html5Activity receives one address either way. A null type throws here.
				if(getItem(viewCache.index).getType().equals("001")) {
                    intent.putExtra("url", getItem(viewCache.index).getContent());
				} else {
					intent.putExtra("url", getItem(viewCache.index).getFileSavepath());
				}
				// The file name doubles as the page title passed to Html5Activity.
				intent.setClass(context, Html5Activity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewCache {
		private TextView fileName;
		private TextView noticeDate;
		private int index;
		private String text;
	}
}
