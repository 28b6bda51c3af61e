/*
 * Lists sudden events with their title and date, and shows the tapped event's title and content in
 * TextViewActivity. getView recycles rows through a ViewCache kept in the row tag, binds both
 * texts and stores the row position. The click handler reads that position back from the clicked
 * view's tag and fetches the event again to fill the "title" and "content" extras.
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
import com.calsatix.mom.koudaieryun.activity.TextViewActivity;
import com.calsatix.mom.koudaieryun.bean.SuddenEvent;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

public class EventAdapter extends ArrayAdapter<SuddenEvent> {
    private LayoutInflater mInflater;
    // 数据库操作
    protected FinalDb fdb;
    private Context context;

    /**
     * The list passed in becomes ArrayAdapter's data; resource 0 is unused because getView
     * inflates event_item itself.
     */
    public EventAdapter(Context context,List<SuddenEvent> mSuddenEvent) {
        super(context, 0, mSuddenEvent);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        fdb = AppContext.getInstance().getfDb();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        if (convertView == null) {
            // Null root: the root element's parent-dependent layout attributes of event_item are
            // not applied.
            convertView = mInflater.inflate(R.layout.event_item, null);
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
        // Rewritten on each bind so a recycled row's click opens the event it now shows.
        viewCache.index = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the ViewCache getView last updated for this row, so its index is
                // current.
                ViewCache viewCache1 = (ViewCache) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("title", getItem(viewCache1.index).getEventTitle());
                // The content is not shown in the row itself; it only travels to the text screen
                // through this extra.
                intent.putExtra("content", getItem(viewCache1.index).getEventContent());
                intent.setClass(context, TextViewActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewCache {
        private int index;
        private TextView eventTitle;
        private TextView eventDate;
        private String text;
    }
}
