/*
 * Gives screens a shared base: onCreate fetches the preference wrapper and the database from the
 * AppContext singleton, and helper methods look up and configure a common title bar. Subclasses
 * call super.onCreate first, then setContentView with a layout that holds the title views, then a
 * title helper. The helpers find views by id, so they fail if the layout is not yet set.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.SharePreferenceUtil;
import com.calsatix.mom.koudaieryun.db.FinalDb;

public class ABaseActivity extends AppCompatActivity {
	
	//全局变量
	protected SharePreferenceUtil mSpUtil;	
	/**
	 * Every activity gets the same instance from AppContext; it is not created here.
	 */
	protected FinalDb fdb;

	protected TextView title ;


	protected ImageView title_image;
	protected TextView titleName;
	
	protected ImageView title_left;
	
	protected ImageView title_right;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
		
		// Subclasses can use mSpUtil and fdb only after calling super.onCreate.
		mSpUtil = AppContext.getInstance().getSpUtil();
		
		fdb = AppContext.getInstance().getfDb();

	}
	
	/**
	 * Must run after setContentView; any id missing from the layout leaves its field null.
	 */
	protected void initCommonTitle() {
		this.title_left = (ImageView)findViewById(R.id.title_left);
		this.title_right = (ImageView)findViewById(R.id.title_right);
		this.title = (TextView)findViewById(R.id.title);
		this.title_image = (ImageView)findViewById(R.id.title_image);
		this.titleName = (TextView)findViewById(R.id.titlename);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	/**
	 * Finishes the activity only when the clicked view's id is title_left; any other id is
	 * ignored.
	 */
	public void onClickLeftTitleButton(View v) {
		switch(v.getId()) {
			case R.id.title_left:
				this.finish();
				break;
		 }
	}
	
    protected void initTitle(int titleStringId) {
    	title = (TextView) findViewById(R.id.title);
    	title.setText(titleStringId);
    }
	
    protected void initTitle(String titleString) {
    	title = (TextView) findViewById(R.id.title);
    	title.setText(titleString);    	  	
    }
    
    /**
     * The drawable is set as the view's background, not as its image source.
     */
    protected void initLeft(int leftDrawableId, View.OnClickListener leftListener) {
    	title_left = (ImageView) findViewById(R.id.title_left);
    	title_left.setVisibility(View.VISIBLE);
    	title_left.setOnClickListener(leftListener);
    	title_left.setBackgroundResource(leftDrawableId);
    }
    
    protected void initRight(View.OnClickListener rightListener) {
    	title_right = (ImageView) findViewById(R.id.title_right);
    	title_right.setVisibility(View.VISIBLE);
    	title_right.setOnClickListener(rightListener);    	  	
    }
    
    protected void initRight(int rightDrawableId, View.OnClickListener rightListener) {
        initRight(rightListener);
        title_right.setBackgroundResource(rightDrawableId);
    }
}
