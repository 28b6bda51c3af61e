/*
 * Keeps an overlay hidden until openLayer shows it, sliding in from the right edge; closeLayer
 * slides it back out and hides it. Both methods set the shared mOpened flag and drive translationX
 * through the view's property animator, and getLayerWidth gives how far to slide.
 */
package com.calsatix.mom.koudaieryun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 盖在首页内容上的一层, 从右边滑入滑出. 开始时是关闭的(隐藏).
 * isOpened 在 openLayer / closeLayer 调用时立即改变, 不等动画结束.
 */
public class SlidingLayer extends FrameLayout {

	/**
	 * Slide time in milliseconds, used for both opening and closing.
	 */
	private static final long DURATION = 300;

	private boolean mOpened = false;

	public SlidingLayer(Context context) {
		super(context);
		init();
	}

	public SlidingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setVisibility(GONE);
		// 打开时挡住下面首页的点击
		setClickable(true);
	}

	public boolean isOpened() {
		return mOpened;
	}

	public void openLayer(boolean smooth) {
		mOpened = true;
		// Cancelling first stops a running close, so its end action cannot hide the layer after a
		// quick reopen; an animator end action runs only when the animation ends normally.
		animate().cancel();
		setVisibility(VISIBLE);
		if (smooth) {
			setTranslationX(getLayerWidth());
			animate().translationX(0).setDuration(DURATION);
		} else {
			setTranslationX(0);
		}
	}

	public void closeLayer(boolean smooth) {
		mOpened = false;
		animate().cancel();
		// A close that is not smooth, or one on a layer that is already hidden, only hides the
		// layer, so nothing animates off screen.
		if (smooth && getVisibility() == VISIBLE) {
			animate().translationX(getLayerWidth()).setDuration(DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					setVisibility(GONE);
				}
			});
		} else {
			setVisibility(GONE);
		}
	}

	// 隐藏过的层还没有量过宽度, 这时按屏幕宽度滑
	private int getLayerWidth() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}
}
