/*
 * Shows one quality record passed in through Intent extras. The "interface" extra selects one of
 * five layouts and the extra keys to read. Each branch sets its layout, then runs initTitle,
 * initView and initData, then copies the extras into the views. If the value matches none of the
 * five, no content view is set and nothing is filled in.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;

public class QualityDetailActivity extends ABaseActivity {
	private TextView date,lineName,address,reason,effect,content,type,stationName;
    private String interfaceStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        // getStringExtra gives null when the key is absent, so the equals calls below need this
        // extra to be set.
        interfaceStr = mIntent.getStringExtra("interface");
        if(interfaceStr.equals("/mobile/getQualityAccidentByCondition")){
             // setContentView must come before initView, because the view lookups search the
             // layout that was just set.
             setContentView(R.layout.qualitydetail);
             initTitle();
			 initView( );
			 initData();
			 lineName.setText(mIntent.getStringExtra("lineName"));//线路名称
			 date.setText(mIntent.getStringExtra("accidentDate"));//日期
			 type.setText(mIntent.getStringExtra("type"));//类型
			 // title comes from initCommonTitle in the base class; here it shows the record's own
			 // title instead of a fixed caption.
			 title.setText(mIntent.getStringExtra("title"));//事故标题 
			 effect.setText(mIntent.getStringExtra("effect"));//影响
			 content.setText(mIntent.getStringExtra("content"));//内容
			 reason.setText(mIntent.getStringExtra("reason"));//原因  
			 address.setText(mIntent.getStringExtra("address"));//地点
        }else if(interfaceStr.equals("/mobile/getQualityLateByCondition")){
             // This branch leaves address and effect empty and adds the station name.
             setContentView(R.layout.qualitydetail2);
             initTitle();
			 initView( );
			 initData();
			date.setText(mIntent.getStringExtra("lateDate"));//日期
			 type.setText(mIntent.getStringExtra("type"));//类型
			 title.setText(mIntent.getStringExtra("title"));//事件标题 
			content.setText(mIntent.getStringExtra("content"));//内容 
			 reason.setText(mIntent.getStringExtra("reason"));//原因 
			lineName.setText(mIntent.getStringExtra("lineName"));//线路名称
			stationName.setText(mIntent.getStringExtra("stationName"));//车站名称
        }else if(interfaceStr.equals("/mobile/getQualityCleanPassengersByCondition")){
             setContentView(R.layout.qualitydetail3);
			 initTitle();
			 initView( );
			 initData();
			 date.setText(mIntent.getStringExtra("cleanDate"));//日期
			 title.setText(mIntent.getStringExtra("title"));//内容标题 
			content.setText(mIntent.getStringExtra("content"));//内容 
			 reason.setText(mIntent.getStringExtra("reason"));//原因
			 lineName.setText(mIntent.getStringExtra("lineName"));//线路名称
             stationName.setText(mIntent.getStringExtra("stationName"));//车站名称
        }else if(interfaceStr.equals("/mobile/getQualityRescueByCondition")){
             setContentView(R.layout.qualitydetail4);
             initTitle();
			 initView( );
			 initData();
			 date.setText(mIntent.getStringExtra("rescueDate"));//日期
			title.setText(mIntent.getStringExtra("title"));//内容标题 
			content.setText(mIntent.getStringExtra("content"));//内容 
			 reason.setText(mIntent.getStringExtra("reason"));//原因
			 lineName.setText(mIntent.getStringExtra("lineName"));//线路名称
             address.setText(mIntent.getStringExtra("address"));//地点
			 effect.setText(mIntent.getStringExtra("effect"));//影响
        }else if(interfaceStr.equals("/mobile/getQualityComplaintByCondition")){
             setContentView(R.layout.qualitydetail5);
             initTitle();
			 initView( );
			 initData();
			 date.setText(mIntent.getStringExtra("complaintDate"));//日期
			 // Complaint records use their own keys: complaintType, complaintContent and
			 // complaintResult replace type and content.
			 type.setText(mIntent.getStringExtra("complaintType"));//投诉类型
			 title.setText(mIntent.getStringExtra("title"));//内容标题 
			reason.setText(mIntent.getStringExtra("reason"));//原因 
			content.setText(mIntent.getStringExtra("complaintContent"));//内容 
			 // reason is set twice in this branch, so the complaintResult value is the one shown.
			 reason.setText(mIntent.getStringExtra("complaintResult"));//处理结果
			 lineName.setText(mIntent.getStringExtra("lineName"));//线路名称
				stationName.setText(mIntent.getStringExtra("stationName"));//车站名称
        }
	}
	private void initTitle(){
		
		//公共标题栏
		super.initCommonTitle();
		title_right.setVisibility(View.INVISIBLE);
		title_left.setImageResource(R.mipmap.ic_back);
	}
	
	/**
	 * All eight ids are looked up whatever the layout, and each branch fills only the views it
	 * needs.
	 */
	private void initView( ) { 
		date = (TextView)findViewById(R.id.date);
		type = (TextView)findViewById(R.id.type);
		lineName = (TextView)findViewById(R.id.lineName);
		address = (TextView)findViewById(R.id.address);
		reason = (TextView)findViewById(R.id.reason);
		effect = (TextView)findViewById(R.id.effect);
		content = (TextView)findViewById(R.id.content);
		stationName = (TextView)findViewById(R.id.stationName);
	}
	
	private void initData() {
		 
	}
}
