/*
 * Provides static screen helpers: screen size read from the WindowManager's default display,
 * dip-to-pixel rounding, and a loading dialog built in code whose paddings use that conversion.
 */
package com.calsatix.mom.koudaieryun.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 屏幕尺寸、单位换算和加载对话框
 */
public class View_Util {

	/**
	 * A new DisplayMetrics is filled on each call, so the sizes follow the display's current
	 * state.
	 */
	private static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	// 屏幕宽度(像素)
	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	// 屏幕高度(像素)
	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	// dip 转为像素, 例如密度 2.0 时 70dip 为 140 像素
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative values to the nearest pixel: at
		// density 1.5, 15dip gives 22.5 + 0.5, cast to 23, and 16dip gives 24.5, cast to 24.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 加载对话框: 转圈的进度条和 msg. 由调用者 show 和 dismiss.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = dip2px(context, 16);
		layout.setPadding(padding, padding, padding, padding);

		ProgressBar progressBar = new ProgressBar(context);
		layout.addView(progressBar);

		TextView tipText = new TextView(context);
		tipText.setText(msg);
		tipText.setPadding(padding, 0, 0, 0);
		layout.addView(tipText);

		Dialog loadingDialog = new Dialog(context);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(layout);
		// Taps outside the dialog do not close it, but the back key still can, since setCancelable
		// is left at its default.
		loadingDialog.setCanceledOnTouchOutside(false);
		return loadingDialog;
	}
}
