/*
 * Shows a list of BusinessReport records, one title row per record, and opens the tapped record's
 * saved file in Html5Activity. ArrayAdapter holds the list and serves getItem. getView reuses
 * recycled rows through a ViewCache stored as the row's tag, binds the file name and records the
 * row position. The click handler reads that position back to fetch the record, then sends its
 * file name as "title" and its save path as "url".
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
import com.calsatix.mom.koudaieryun.bean.BusinessReport;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

/**
 * 工作简报
 */
public class BusinessReportAdapter extends ArrayAdapter<BusinessReport> {
    private LayoutInflater mInflater;
    // 数据库操作
    protected FinalDb fdb;
    private Context context;

    /**
     * Passes 0 as the layout resource because getView inflates business_report_item itself, so
     * ArrayAdapter's own row creation is never reached; the list given here becomes the adapter's
     * data.
     */
    public BusinessReportAdapter(Context context, List<BusinessReport> mBusinessReport) {
        super(context, 0, mBusinessReport);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        fdb = AppContext.getInstance().getfDb();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        if (convertView == null) {
            // Inflating with a null root means the root element's layout_* attributes, which need
            // a parent, are not applied to the row.
            convertView = mInflater.inflate(R.layout.business_report_item, null);
            viewCache = new ViewCache();
            viewCache.business_report_title = (TextView) convertView
                    .findViewById(R.id.business_report_title);
            convertView.setTag(viewCache); // 保存ViewCache
        } else {
            viewCache = (ViewCache) convertView.getTag(); // 得到ViewCache
        }
        BusinessReport mBusinessReport = getItem(position); // position为当前记录
        viewCache.business_report_title.setText(mBusinessReport.getFileName());
        // The position is rewritten into the shared cache on every bind, so a recycled row
        // resolves to the record it now shows, not the one it was first created for.
        viewCache.index = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the tag from the clicked view instead of capturing position, which yields
                // the same ViewCache that the last getView call updated.
                ViewCache viewCache1 = (ViewCache) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("title", getItem(viewCache1.index).getFileName());
                intent.putExtra("url", getItem(viewCache1.index).getFileSavepath());
                intent.setClass(context, Html5Activity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewCache {
        private int index;
        private TextView business_report_title;
        private String text;
    }
}
