/*
 * Shows accident detail entries as a read-only list with one value per row. getView recycles rows
 * through a ViewCache held in the row tag and sets only the entry's value text; no click handling
 * is attached.
 */
package com.calsatix.mom.koudaieryun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.bean.AccidentDetailBean;

import java.util.List;

public class GetAccidentDetailBeanAdapter extends ArrayAdapter<AccidentDetailBean> {
    private LayoutInflater mInflater;
    /**
     * 上下文
     **/
    private Context context;


    /**
     * The list passed in becomes ArrayAdapter's data; no database handle is taken here.
     */
    public GetAccidentDetailBeanAdapter(Context context, List<AccidentDetailBean> mAccidentDetailBean) {
        super(context, 0, mAccidentDetailBean);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        if (convertView == null) {
            // Null root: the root element's parent-dependent layout attributes of accident_item
            // are not applied.
            convertView = mInflater.inflate(R.layout.accident_item, null);
            viewCache = new ViewCache();
            viewCache.value = (TextView) convertView
                   .findViewById(R.id.value);

            convertView.setTag(viewCache); // 保存ViewCache
        } else {
            viewCache = (ViewCache) convertView.getTag(); // 得到ViewCache
        }
        AccidentDetailBean mAccidentDetailBean = getItem(position); // position为当前记录
        // Only the value is bound, so every row is redrawn from its entry on each bind with no
        // per-row state kept beyond the TextView.
        viewCache.value.setText(mAccidentDetailBean.getValue());

        return convertView;
    }

    private class ViewCache {

        private TextView value;

    }
}
