/*
 * Lists sudden events with title and date, and opens GetAccidentDetailActivity for the tapped
 * event, passing its title, content and id. Rows come from eventlist_item and are recycled through
 * a ViewCache kept in the row tag. getView binds both texts and stores the row position. The click
 * handler reads that position back to fetch the same SuddenEvent before building the intent.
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
import com.calsatix.mom.koudaieryun.activity.GetAccidentDetailActivity;
import com.calsatix.mom.koudaieryun.bean.SuddenEvent;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

public class EventListAdapter extends ArrayAdapter<SuddenEvent> {
    private LayoutInflater mInflater;
    // 数据库操作
    protected FinalDb fdb;
    private Context context;

    /**
     * The list passed in becomes ArrayAdapter's data; resource 0 is unused because getView
     * inflates its own layout.
     */
    public EventListAdapter(Context context, List<SuddenEvent> mSuddenEvent) {
        super(context, 0, mSuddenEvent);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        fdb = AppContext.getInstance().getfDb();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        if (convertView == null) {
            // Null root: the root element's parent-dependent layout attributes of eventlist_item
            // are not applied.
            convertView = mInflater.inflate(R.layout.eventlist_item, null);
            viewCache = new ViewCache();
            viewCache.eventTitle = (TextView) convertView
                    .findViewById(R.id.eventTitle);
            viewCache.eventDate = (TextView) convertView
                    .findViewById(R.id.eventDate);
            convertView.setTag(viewCache); // 保存ViewCache
        } else {
            viewCache = (ViewCache) convertView.getTag(); // 得到ViewCache
        }
        SuddenEvent mSuddenEvent = getItem(position); // position为当前记录
        viewCache.eventTitle.setText(mSuddenEvent.getEventTitle());
        viewCache.eventDate.setText(mSuddenEvent.getEventDate());
        // Rewritten on each bind so a recycled row resolves to the event it currently shows.
        viewCache.index = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the cache from the clicked view's tag rather than capturing position.
                ViewCache viewCache1 = (ViewCache) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("title", getItem(viewCache1.index).getEventTitle());
                intent.putExtra("content", getItem(viewCache1.index).getEventContent());
                // The event id goes with title and content so the detail screen can identify which
                // event was chosen.
                intent.putExtra("id", getItem(viewCache1.index).getEventId());
                intent.setClass(context, GetAccidentDetailActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewCache {
        private int index;
        private TextView eventTitle;
        private TextView eventDate;
    }
}
