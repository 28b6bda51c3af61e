/*
 * Lists construction records by name and opens ConstrucationDetilActivity with every field of the
 * tapped record. getView recycles rows through a ViewCache held in the row tag, binds the
 * construction name and stores the row position. On a tap the handler reads that position back,
 * fetches the record and copies name, content, unit, result, range and date into separate intent
 * extras before starting the detail screen.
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
import com.calsatix.mom.koudaieryun.activity.ConstrucationDetilActivity;
import com.calsatix.mom.koudaieryun.bean.ConstructionBean;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

public class ConstrucationAdapter extends ArrayAdapter<ConstructionBean>{
    private LayoutInflater mInflater;
    // 数据库操作
    protected FinalDb fdb;
    private Context context;

    /**
     * The list passed in becomes ArrayAdapter's data; resource 0 is never used because getView
     * inflates construcation_item itself.
     */
    public ConstrucationAdapter(Context context,List<ConstructionBean> mConstructionBean) {
        super(context, 0, mConstructionBean);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        fdb = AppContext.getInstance().getfDb();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        if (convertView == null) {
            // Null root: the root element's parent-dependent layout attributes are not applied to
            // the row.
            convertView = mInflater.inflate(R.layout.construcation_item, null);
            viewCache = new ViewCache();
            viewCache.constructionName = (TextView) convertView
                    .findViewById(R.id.constructionName);
            convertView.setTag(viewCache); // 保存ViewCache
        } else {
            viewCache = (ViewCache) convertView.getTag(); // 得到ViewCache
        }
        ConstructionBean mConstructionBean = getItem(position); // position为当前记录
        viewCache.constructionName.setText(mConstructionBean.getConstructionName());
        // Rewritten on every bind so a recycled row's click opens the record the row now shows.
        viewCache.index = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag of the clicked view is the ViewCache getView last filled, so its index
                // is the current position.
                ViewCache viewCache1 = (ViewCache) view.getTag();
                Intent intent = new Intent();
                // Each extra fetches the record by the stored index; "title" carries the
                // construction name and the other keys are named after the field they hold.
                intent.putExtra("title", getItem(viewCache1.index).getConstructionName());
                intent.putExtra("constructionContent", getItem(viewCache1.index).getConstructionContent());
                intent.putExtra("constructionUnit", getItem(viewCache1.index).getConstructionUnit());
                intent.putExtra("constructionResult", getItem(viewCache1.index).getConstructionResult());
                intent.putExtra("constructionRange", getItem(viewCache1.index).getConstructionRange());
                intent.putExtra("constructionDate", getItem(viewCache1.index).getConstructionDate());
                intent.setClass(context, ConstrucationDetilActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewCache {
        private int index;
        private TextView constructionName;
        private String text;
    }
}
