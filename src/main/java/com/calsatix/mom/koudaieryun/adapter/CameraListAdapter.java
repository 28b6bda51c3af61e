/*
 * Lists camera entries with station name, camera name, line name and a numbered thumbnail, and
 * plays the tapped camera's inner URL in VideoViewActivity. getView recycles rows through a
 * ViewCache kept in the row tag. It binds the three texts, picks a LinePic thumbnail from the row
 * position, and stores that position for the click handler. The click fetches the same CameraBean
 * again and sends its line name as "title" and its inner URL as "url".
 */
package com.calsatix.mom.koudaieryun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.activity.VideoViewActivity;
import com.calsatix.mom.koudaieryun.bean.CameraBean;
import com.calsatix.mom.koudaieryun.config.LinePic;
import com.calsatix.mom.koudaieryun.db.FinalDb;

import java.util.List;

public class CameraListAdapter extends ArrayAdapter<CameraBean> {
    private LayoutInflater mInflater;
    // 数据库操作
    protected FinalDb fdb;
    private Context context;

    public CameraListAdapter(Context context, List<CameraBean> mCameraBean) {
        super(context, 0, mCameraBean);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        fdb = AppContext.getInstance().getfDb();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        if (convertView == null) {
            // Null root: the root element's parent-dependent layout attributes of cameralist_item
            // are not applied.
            convertView = mInflater.inflate(R.layout.cameralist_item, null);
            viewCache = new ViewCache();
            viewCache.stationName = (TextView) convertView
                    .findViewById(R.id.stationName);
            viewCache.name = (TextView) convertView
                    .findViewById(R.id.name);
            viewCache.lineNo = (TextView) convertView
                    .findViewById(R.id.lineNo);
            viewCache.image_item = (ImageView) convertView
                    .findViewById(R.id.image_item);
            convertView.setTag(viewCache); // 保存ViewCache
        } else {
            viewCache = (ViewCache) convertView.getTag(); // 得到ViewCache
        }
        CameraBean mCameraBean = getItem(position); // position为当前记录
        viewCache.stationName.setText(mCameraBean.getStationName());
        viewCache.name.setText(mCameraBean.getName());
        // The lineNo view shows the line name, which is also what a tap sends as the title.
        viewCache.lineNo.setText(mCameraBean.getLineName());


        // thumbnails are numbered from 1; the sixth item reuses the fifth one
        int index = position+1;
        // Worked: position 0 gives thumb_1, position 4 gives thumb_5, position 5 also gives
        // thumb_5, and position 6 gives thumb_7; no upper bound is applied to the index.
        if (position == 5) {
            index = position;
        }
        // The thumbnail is looked up by building a name for LinePic.valueOf, so every index a row
        // can reach must match a "thumb_" entry that LinePic knows.
        viewCache.image_item.setImageResource(LinePic.valueOf("thumb_"+index).getLinePic());
        // Stored on each bind so a recycled row's click resolves to the camera it currently shows.
        viewCache.index = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the ViewCache from the clicked view's tag, the same object getView last
                // updated for this row.
                ViewCache viewCache1 = (ViewCache) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("title", getItem(viewCache1.index).getLineName());
                intent.putExtra("url", getItem(viewCache1.index).getInnerUrl());
                intent.setClass(context, VideoViewActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewCache {
        private int index;
        private TextView stationName;
        private TextView name;
        private TextView lineNo;
        private ImageView image_item;
    }
}
