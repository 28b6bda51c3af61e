/*
 * showToastView inflates a custom translucent toast near the top of the screen that a tap
 * dismisses. showToastCenter shows a standard text toast, centred on the screen. The custom toast
 * lives in a static field so the tap handler can cancel it.
 */
package com.calsatix.mom.koudaieryun.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.view.View_Util;

public class ToastUtil {
	
	/**
	 * Holds only the newest custom toast, so tapping an older toast's layout cancels this one
	 * instead.
	 */
	static Toast toast;
	
	int screenWidth=800;
	
	public static void showToastView(Context mContext,String text,int time){
	 
		 View layout = LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);       
		  // 显示不同内容   
		  TextView txt = (TextView) layout.findViewById(R.id.toast_text);
		  
		  txt.setText(text);
		  // An alpha of 160 out of 255 makes the background about 63% opaque.
		  layout.getBackground().setAlpha(160);
		  // 创建Toast   
		  toast = new Toast(mContext);
		  ViewGroup.LayoutParams mLayoutParams = txt.getLayoutParams(); 
		  // The text width is the stored screen width minus 80 pixels.
		  mLayoutParams.width=AppContext.screenWidth-80;
		  // 设置组件合适宽度
		  txt.setLayoutParams(mLayoutParams);
		  // 改变位置，横向、纵向   
		  toast.setGravity(Gravity.TOP, 0, View_Util.dip2px(mContext, 70));  
		  toast.setDuration(time);
		  toast.setView(layout); 
		  toast.show();
		  //添加触控事件
		  layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast.cancel();
			}
		});
		
	}
	
	
	/**
	 * 居中显示Toast
	 * @param mContext
	 * @param text
	 * @param time
	 */
	public static void showToastCenter(Context mContext,String text,int time){
		// This local variable hides the static field, so tap handlers never cancel a centred
		// toast.
		Toast  toast = Toast.makeText(mContext, text, time);
		// 改变位置，横向、纵向   
		toast.setGravity(Gravity.CENTER, 0, 0);  
		toast.show();
	}

}
