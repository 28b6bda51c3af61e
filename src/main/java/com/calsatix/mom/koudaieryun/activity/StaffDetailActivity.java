/*
 * Shows one staff member's extension, phone, position and title, each read from a string extra of
 * the launching intent, and opens the dialer on the phone number when the phone row is tapped.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;

public class StaffDetailActivity extends ABaseActivity{
	private TextView extension;//分机
	private TextView phone;//电话
	private TextView position;//职位
	private LinearLayout phone_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staffdetail);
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
		position = (TextView)findViewById(R.id.position);
		phone_ll = (LinearLayout)findViewById(R.id.phone_ll);
	}
	private void initData(){
		Intent mIntent = getIntent();
		extension.setText(mIntent.getStringExtra("extension"));
		phone.setText(mIntent.getStringExtra("phone"));
		position.setText(mIntent.getStringExtra("position"));
		title.setText(mIntent.getStringExtra("title"));
		phone_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The number is read from the phone TextView at tap time. ACTION_DIAL only opens
				// the dialer with it filled in, and the user still places the call.
				Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone.getText().toString()));
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);
			}
		});
	}
}
