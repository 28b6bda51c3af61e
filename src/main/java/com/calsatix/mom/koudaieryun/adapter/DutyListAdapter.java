/*
 * Backs an expandable list of duty groups. Each group row shows a title from the string list with
 * an up or down arrow. Its single child row shows a person's name, phone number and a round avatar
 * holding one character of the name. Group index i is paired with entry i of the DutyBeanChild
 * list, so both lists are read by the same index. Tapping a child opens the dialer with the number
 * that row displays.
 */
package com.calsatix.mom.koudaieryun.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.bean.DutyBeanChild;
import com.calsatix.mom.koudaieryun.view.CircleMyView;

import java.util.List;

public class DutyListAdapter extends BaseExpandableListAdapter {

   private LayoutInflater inflater = null;
   /**
    * Group titles; its size is the group count.
    */
   private List<String> arrayData;
   /**
    * Child entries indexed by group position, not child position; null or empty means no group has
    * children.
    */
   private List<DutyBeanChild> mDutyBeanChildList;
   private boolean countFlag = false;
   private Context mContext;

    public DutyListAdapter (List<String> arrayStr,List<DutyBeanChild> mDutyBeanChild , Context context){
        super();
        this.arrayData = arrayStr;
        this.mDutyBeanChildList = mDutyBeanChild;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null ){
            // Inflates against parent without attaching, so the row keeps its layout params while
            // the list view adds it itself.
            convertView = inflater.inflate(R.layout.dutygroup_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.btn_arrow = (ImageView) convertView.findViewById(R.id.btn_arrow);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(arrayData.get(groupPosition));


        // The arrow is set from isExpanded on every bind, so a recycled row never keeps the arrow
        // of the group it showed before.
        if (isExpanded) {

            holder.btn_arrow
                    .setImageResource(R.mipmap.btn_arrow_up);
        } else {
            holder.btn_arrow
                    .setImageResource(R.mipmap.btn_arrow_down);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group reports exactly one child when the child list has any entries and none when it
        // is null or empty; for example, 3 titles with 2 entries give 1 child per group, so an
        // expanded group needs an entry at its own index.
        if(mDutyBeanChildList != null && mDutyBeanChildList.size() != 0){
            return 1;
        } else{
            return 0;
        }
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
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }


    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holder;
        if (convertView == null) {
            holder = new ViewHolderChild();
            convertView = inflater.inflate(R.layout.duty_item , parent , false);
            holder.image_item = (CircleMyView) convertView.findViewById(R.id.image_item);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.position = (TextView) convertView.findViewById(R.id.position);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolderChild) convertView.getTag();
        }

        // The entry is chosen by groupPosition; childPosition plays no part because a group has at
        // most one child.
        String text = mDutyBeanChildList.get(groupPosition).getName();
        holder.name.setText(text);
        holder.position.setText(mDutyBeanChildList.get(groupPosition).getPhone());

        // tapping a child opens the dialer with the shown phone number
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read from the row's phone TextView at click time, so it is
                // whatever that row currently displays after recycling.
                ViewHolderChild viewCache1 = (ViewHolderChild) view.getTag();

                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + viewCache1.position.getText().toString()));
                // NEW_TASK lets the dial screen start even when mContext is not an Activity.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent2);
            }
        });

        // the avatar shows the last character of the name
        if (text != null) {
            int length = text.length();
            // Worked: "Li Ming" has length 7, so substring(6, 7) gives "g"; a one-character or
            // empty name is shown whole. A null name skips the avatar update.
            if (length >=2) {

                holder.image_item.setText(text.substring(length - 1, length));
                // Requests a redraw so the custom view paints the new text.
                holder.image_item.invalidate();
            } else {
                holder.image_item.setText(text);
                holder.image_item.invalidate();
            }
        }
        return convertView;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the entry at groupPosition, the same one getChildView binds.
        return mDutyBeanChildList.get(groupPosition) ;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only 0 can arrive here, since getChildrenCount never reports more than one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ViewHolder {
        private TextView title;
        private ImageView btn_arrow;
    }

    static class ViewHolderChild {
        private  CircleMyView image_item;
        private  TextView position;
        private  TextView name;
        private  String url;
    }
}
