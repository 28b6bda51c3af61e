/*
 * Shows staff entries as an alphabetical contact list with letter section headers, a circular
 * avatar holding one character of the name, and a tap that opens the person's detail page. The
 * adapter works on two lists. mStaff is handed to the ArrayAdapter superclass and is what gets
 * shown. mStaffTemp is the full set; the search filter reads from it and copies the matches into
 * mStaff. isSearch is set by the filter and turns off section headers while a query is active.
 * getSectionForPosition and getPositionForSection map between rows and initial letters for jumping
 * by letter.
 */
package com.calsatix.mom.koudaieryun.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.activity.StaffDetailActivity;
import com.calsatix.mom.koudaieryun.bean.Staff;
import com.calsatix.mom.koudaieryun.view.CircleMyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：通讯录配器
 */
public class StaffAdapter extends ArrayAdapter<Staff> implements Filterable {

	private Context context;
	private List<Staff> mStaff; 
	/**
	 * Must be a separate list from mStaff, because publishResults clears mStaff before adding the
	 * results; if both were one list, an empty query would leave the view empty.
	 */
	private List<Staff> mStaffTemp; 
	private boolean isSearch = false;
	private LayoutInflater mInflater;
	
	/**
	 * 构造方法
	 * @param context
	 * @param mStaff
	 * @param mStaffTemp
	 */
	public StaffAdapter(Context context,List<Staff> mStaff,List<Staff> mStaffTemp) {
		super(context, 0,mStaff);
		this.context = context;		
		this.mStaff = mStaff;
		this.mStaffTemp = mStaffTemp;
		this.mInflater = LayoutInflater.from(context);
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.staff_item, null);
			viewCache = new ViewCache();
			viewCache.empName = (TextView) convertView.findViewById(R.id.name);
			viewCache.tvCatalog = (TextView) convertView.findViewById(R.id.item_catalog);
			viewCache.position = (TextView) convertView.findViewById(R.id.position);
			viewCache.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
			viewCache.image_item = (CircleMyView) convertView.findViewById(R.id.image_item);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		
		Staff mStaff = getItem(position);
		String catalog = mStaff.getSortLetters();
		// A header is shown on the first row and wherever the sort letter differs from the
		// previous row's. For example, previous "A" and current "A" hides it, while current "B"
		// shows "B".
		if(!isSearch){
			if (position == 0) {
				viewCache.tvCatalog.setVisibility(View.VISIBLE);
				viewCache.tvCatalog.setText(catalog);
			} else {
				String lastname = getItem(position - 1).getName();
				// "#" is the fallback when the previous row has no name or its sort letter cannot
				// be read, so the current header shows unless its own letter is also "#".
				String lastCatalog = "#";
				if (lastname != null && !"".equals(lastname))
					try{
						lastCatalog = getItem(position - 1).getSortLetters();
					}catch(Exception e){
						//超出adapter索引时不处理，采用默认值#
					}
				if (catalog.equals(lastCatalog)) {
					viewCache.tvCatalog.setVisibility(View.GONE);
				} else {
					viewCache.tvCatalog.setVisibility(View.VISIBLE);
					viewCache.tvCatalog.setText(catalog);
				}
			}
		}else{
			viewCache.tvCatalog.setVisibility(View.GONE);
		}
		
		viewCache.position.setText(mStaff.getPosition());
		String name = mStaff.getName();
		int length = name.length();
		// The avatar shows the last character of names with two or more characters, for example 张三
		// gives 三; a one-character or empty name is shown whole.
		if(length>=2){
			viewCache.image_item.setText(name.substring(length-1, length));
			viewCache.image_item.invalidate();
		}else{
			viewCache.image_item.setText(name);
			viewCache.image_item.invalidate();
		}
		viewCache.empName.setText(mStaff.getName());
		viewCache.index = position;
		// The position goes on item_ll's tag because the listener is attached to that layout and
		// reads the index back from the clicked view.
		viewCache.item_ll.setTag(position);
		viewCache.item_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				
				Intent intent = new Intent();
				intent.putExtra("extension", getItem(index).getExtension());
				intent.putExtra("phone", getItem(index).getPhone());
				intent.putExtra("position", getItem(index).getPosition());
				intent.putExtra("title", getItem(index).getName());
				intent.setClass(context, StaffDetailActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * 搜索过滤器
	 */
	public Filter getFilter() {
		Filter filter = new Filter() {
		      @Override
		      protected void publishResults(CharSequence constraint,
		          FilterResults results) {
		        if(mStaff == null) {
		         mStaff = new ArrayList<Staff>();
		        } 
		        mStaff.clear();
		        // Replaces the contents of the list the superclass displays, so getItem and
		        // getCount reflect the filtered entries afterwards.
		        mStaff.addAll((List<Staff>) results.values); 
		        // An empty result invalidates the data set instead of only reporting a change.
		        if (results.count > 0) { 
		          notifyDataSetChanged(); 
		        } else { 
		          notifyDataSetInvalidated(); 
		        } 

		      } 

		      @Override
		      protected FilterResults performFiltering(CharSequence s) {
		    	String str = s.toString().toUpperCase();
		        FilterResults results = new FilterResults();
		        // An empty query restores the full list and re-enables section headers in getView.
		        if (TextUtils.isEmpty(s)) { 
		        	isSearch = false;
		            results.values = mStaffTemp;
		            results.count = mStaffTemp.size();
		        }else{
		        	isSearch = true;
		          List<Staff> itemList  = new ArrayList<Staff>();
		          if(mStaffTemp != null && mStaffTemp.size() != 0){
		            for(Staff cb : mStaffTemp) {
		            	String name = cb.getName().toUpperCase();
		            	try{
		            		// Matching ignores case because both name and query are upper-cased.
		            		// An entry matches when the query occurs anywhere in the name, or when
		            		// the string AppContext.converterToFirstSpell returns for the name
		            		// starts with the query. An entry that throws during the check is left
		            		// out.
		            		if(name.indexOf(str) != -1 
		            				|| AppContext.converterToFirstSpell(name).startsWith(str)) { 
		            			itemList.add(cb); 
		            		}
		            	}catch(Exception e){
		            	}
		            } 
		          } 
		          results.values = itemList; 
		          results.count = itemList.size();
		        }
		        return results;
		      }
		};
		return filter;
	}
	
	/**
	 * ListView按字母排序
	 */
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort letter, for example "B" gives 66;
		// getPositionForSection compares against this value.
		return mStaff.get(position).getSortLetters().charAt(0);
	}
	
	public int getPositionForSection(int section) {
		// Scans rows in order and returns the first whose upper-cased sort letter equals the
		// section, or -1 when no row starts with it.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mStaff.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	
	private class ViewCache {
		private String text;
		private int index;
		private TextView empName;
		private TextView tvCatalog = null;
		private TextView position;
		private LinearLayout item_ll;
		private CircleMyView image_item;
	}
}
