/*
 * Lists BusinessReport records by file name and, on a tap, opens StaffRegisterActivity with the
 * record's name, type and id rather than a file path. Rows reuse the business_report_item layout
 * and are recycled through a ViewCache kept in the row tag. getView writes the row position into
 * that cache, and the click handler reads it back to fetch the record.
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
import com.calsatix.mom.koudaieryun.activity.StaffRegisterActivity;
import com.calsatix.mom.koudaieryun.bean.BusinessReport;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

public class ContactMessageAdapter extends ArrayAdapter<BusinessReport>{
    private LayoutInflater mInflater;
    // 数据库操作
    protected FinalDb fdb;
    private Context context;

    /**
     * The list passed in becomes ArrayAdapter's data; resource 0 is unused because getView
     * inflates its own layout.
     */
    public ContactMessageAdapter(Context context, List<BusinessReport> mBusinessReport) {
        super(context, 0, mBusinessReport);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        fdb = AppContext.getInstance().getfDb();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        if (convertView == null) {
            // Shares business_report_item, so each row shows only a single title line; the null
            // root drops the root's parent-dependent layout attributes.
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
        // Rewritten on every bind so a recycled row's click targets the record it now shows.
        viewCache.index = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the cache from the clicked view's tag rather than capturing position.
                ViewCache viewCache1 = (ViewCache) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("title", getItem(viewCache1.index).getFileName());
                // Type and id go out alongside the title so the next screen gets the record's
                // identity, not only its name.
                intent.putExtra("type", getItem(viewCache1.index).getType());
                intent.putExtra("id", getItem(viewCache1.index).getBusinessReportId());
                intent.setClass(context, StaffRegisterActivity.class);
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
