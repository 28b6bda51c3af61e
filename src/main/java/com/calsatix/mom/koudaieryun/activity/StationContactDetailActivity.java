/*
 * Shows a station contact's extension, mobile phone, landline, station master and title, each read
 * from a string extra of the launching intent, and opens the dialer on the mobile number when the
 * phone row is tapped.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;

public class StationContactDetailActivity extends ABaseActivity{
	private TextView extension;//分机
	private TextView phone;//移动电话
	private TextView telephone;
	private TextView stationMaster;
	private LinearLayout phone_ll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_contactdetail);
		initTitle();
		initView();
		initData();
	}

	/**
	 * title, title_left and title_right come from ABaseActivity, and initCommonTitle is called
	 * before they are used.
	 */
	private void initTitle(){
		super.initCommonTitle();
		title_right.setVisibility(View.INVISIBLE);
		title_left.setImageResource(R.mipmap.ic_back);
	}
	private void initView(){
		extension = (TextView)findViewById(R.id.extension);
		phone = (TextView)findViewById(R.id.phone);
		stationMaster = (TextView)findViewById(R.id.stationMaster);
		phone_ll = (LinearLayout)findViewById(R.id.phone_ll);
		telephone =  (TextView)findViewById(R.id.telephone);
	}
	private void initData(){
		Intent mIntent = getIntent();
		extension.setText(mIntent.getStringExtra("extension"));
		phone.setText(mIntent.getStringExtra("phone"));
		stationMaster.setText(mIntent.getStringExtra("stationMaster"));
		telephone.setText(mIntent.getStringExtra("telephone"));
		title.setText(mIntent.getStringExtra("title"));
		phone_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The number dialed is the mobile one from the phone TextView, not the telephone
				// field. ACTION_DIAL only opens the dialer with it filled in and does not place
				// the call.
				Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone.getText().toString()));
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);
			}
		});
	}
}
