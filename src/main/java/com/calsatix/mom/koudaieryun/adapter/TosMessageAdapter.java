/*
 * Shows pushed messages as rows of send time and content, recycling row views through a ViewCache
 * tag. The constructor takes the shared FinalDb from the AppContext singleton and keeps it in the
 * protected fdb field, which subclasses and classes in the package can reach.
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
import com.calsatix.mom.koudaieryun.bean.TosBean;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

public class TosMessageAdapter extends ArrayAdapter<TosBean> {

	private LayoutInflater mInflater;
	private Context context;
    protected FinalDb fdb;

	public TosMessageAdapter(Context context, List<TosBean> mTosBean) {
		super(context, 0, mTosBean);
		this.context = context;
        mInflater = LayoutInflater.from(context);
        // Read once at construction, so the adapter keeps the same FinalDb for its whole lifetime.
        fdb = AppContext.getInstance().getfDb();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pushmessage_item, null);
			viewCache = new ViewCache();
			viewCache.sendtime = (TextView) convertView
					.findViewById(R.id.sendtime);
			viewCache.content = (TextView) convertView
					.findViewById(R.id.content);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		// getItem reads from the list given to the constructor, so rows follow that list's order.
		TosBean mTosBean = getItem(position);
		viewCache.content.setText(mTosBean.getContent());
		viewCache.sendtime.setText(mTosBean.getSendtime());
		viewCache.index = position;
		// The listener makes each row clickable, but its handler takes no action.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	private class ViewCache {
		private TextView sendtime;
		private TextView content;
		private int index;
		private String text;
	}
}
