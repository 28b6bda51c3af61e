/*
 * Shows one construction record. The title and five text fields all come from the launching
 * Intent's extras and are copied into TextViews once, in onCreate.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;

public class ConstrucationDetilActivity extends ABaseActivity {
	
	private TextView constructionDate;
	private TextView constructionRange;
	private TextView constructionUnit;
	private TextView constructionResult;
	private TextView constructionContent;
	
	/**
	 * Starts empty and is replaced from the "title" extra in onCreate.
	 */
	private String mTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_construcation_detil);
		
		// getExtras() returns null when the Intent has no extras, and that would throw here, so
		// callers must supply at least the title extra.
		mTitle = this.getIntent().getExtras().getString("title");
		
		// Order matters: setContentView comes first so the title and field views exist, then the
		// lookups, then the data.
		initTitle();
		
		initView();
		
		initData();
	}
	
	private void initTitle() {

		super.initCommonTitle();

		title.setText(mTitle);
		// INVISIBLE hides the right button but keeps its space in the title bar layout.
		title_right.setVisibility(View.INVISIBLE);
		title_left.setImageResource(R.mipmap.ic_back);

	}
	
	private void initView() {
		constructionDate = (TextView)findViewById(R.id.constructionDate);
		constructionRange = (TextView)findViewById(R.id.constructionRange);
		constructionUnit = (TextView)findViewById(R.id.constructionUnit);
		constructionResult = (TextView)findViewById(R.id.constructionResult);
		constructionContent = (TextView)findViewById(R.id.constructionContent);
	}
	
	private void initData() {
		Intent mIntent = this.getIntent();
		constructionDate.setText(mIntent.getStringExtra("constructionDate"));
		constructionRange.setText(mIntent.getStringExtra("constructionRange"));
		constructionResult.setText(mIntent.getStringExtra("constructionResult"));
		constructionUnit.setText(mIntent.getStringExtra("constructionUnit"));
		constructionContent.setText(mIntent.getStringExtra("constructionContent"));
	}

}
