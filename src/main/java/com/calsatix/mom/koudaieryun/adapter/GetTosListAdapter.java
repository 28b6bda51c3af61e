/*
 * Feeds an ExpandableListView from two collections kept by reference. arrayData gives one label
 * per group, and mLwydldBeanChildList maps a group's index to the LwydldBean rows shown under it,
 * each shown as line and content. Group and child rows reuse recycled views through holder objects
 * stored as view tags. The caller changes the collections and must notify the adapter itself.
 */
package com.calsatix.mom.koudaieryun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.bean.LwydldBean;

import java.util.List;
import java.util.Map;

/**
 * 临外运调令的分组列表. 组为 停运区段(n), 封站(n), 拥堵区段(n), 限流站(n); 每组的子项为 children 中
 * 以组序号为键的调令, 显示线路和区段.
 */
public class GetTosListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater = null;
    private List<String> arrayData;
    /**
     * Keys are group positions starting at 0; a group with no key has no children.
     */
    private Map<Integer, List<LwydldBean>> mLwydldBeanChildList;

    public GetTosListAdapter(List<String> arrayStr, Map<Integer, List<LwydldBean>> mLwydldBeanChild, Context context) {
        super();
        this.arrayData = arrayStr;
        this.mLwydldBeanChildList = mLwydldBeanChild;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; a recycled view already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gettos_group_item, parent, false);
            holder = new ViewHolder();
            holder.groupName = (TextView) convertView.findViewById(R.id.groupName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.groupName.setText(arrayData.get(groupPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 数据返回前子项表为空
        List<LwydldBean> list = mLwydldBeanChildList.get(groupPosition);
        // For example, with four labels and only key 0 present, groups 1 to 3 report 0 children
        // and show no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return arrayData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return arrayData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gettos_child_item, parent, false);
            holder = new ViewHolderChild();
            holder.line = (TextView) convertView.findViewById(R.id.line);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        // No null check is needed here: the list only asks for children below getChildrenCount,
        // which is 0 when the key is absent.
        LwydldBean mLwydldBean = mLwydldBeanChildList.get(groupPosition).get(childPosition);
        holder.line.setText(mLwydldBean.getLine());
        holder.content.setText(mLwydldBean.getContent());
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLwydldBeanChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within one group, so two groups share the same ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static class ViewHolder {
        private TextView groupName;
    }

    static class ViewHolderChild {
        private TextView line;
        private TextView content;
    }
}
