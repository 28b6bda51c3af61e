/*
 * Draws a fixed list of 27 labels evenly down the view and maps touch positions to indexes into
 * it. onTouchEvent reports a letter only when the index under the finger changes to another valid
 * one, and release or cancel clears the selection so the next press can report the same letter
 * again. The listener and the text view are both optional and set by the caller.
 */
package com.calsatix.mom.koudaieryun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条: 从上到下 A-Z 和 #.
 * 手指按下或滑过时, 手指下的字母显示在 mTextDialog 中并交给监听者; 抬起时隐藏 mTextDialog.
 */
public class SideBar extends View {

	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;// 当前选中的字母, -1 为没有
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(33, 65, 98));
		// Scaling by scaledDensity makes the size follow the user's font size setting, as sp units
		// do.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		float singleHeight = height / (float) letters.length;
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < letters.length; i++) {
			// Each letter is centered in its own slot of height / 27 pixels using the ascent and
			// descent baseline shift.
			float yPos = singleHeight * i + singleHeight / 2 - (fm.ascent + fm.descent) / 2;
			canvas.drawText(letters[i], width / 2f, yPos, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// 例如高 270 像素时每个字母 10 像素, y = 25 落在 C 上
		int c = (int) (event.getY() / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (mTextDialog != null) {
				// INVISIBLE hides the dialog but keeps its layout space.
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			// Touches above or below the bar give an index outside 0..26 and are ignored; moving
			// within one letter does not notify again.
			if (c != choose && c >= 0 && c < letters.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letters[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
			}
			break;
		}
		// Returning true claims the gesture, so later move and up events keep arriving here.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * Receives the letter string, one of A to Z or #.
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
