/*
 * Custom view that measures itself from a default size and draws a filled circle with the current
 * text centered in it, the text size following the radius.
 */
package com.calsatix.mom.koudaieryun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形头像: 实心圆中间居中画白色的文字(名字的最后一个字).
 */
public class CircleMyView extends View {

	/**
	 * Default diameter in dip, passed through View_Util.dip2px at measure time.
	 */
	private static final int DEFAULT_SIZE_DIP = 40;

	private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";

	public CircleMyView(Context context) {
		super(context);
		init();
	}

	public CircleMyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		circlePaint.setColor(Color.rgb(56, 143, 222));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	// 不重画, 调用者随后 invalidate
	public void setText(String text) {
		this.text = text;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// wrap_content 时取默认大小
		int size = View_Util.dip2px(getContext(), DEFAULT_SIZE_DIP);
		// resolveSize keeps an exact size from the layout, takes the smaller of the default and an
		// at-most limit, and uses the default when unconstrained.
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The circle fits the shorter side, e.g. a 40 by 60 view gets radius 20 centered at (20,
		// 30), with 20-pixel text.
		float radius = Math.min(cx, cy);
		canvas.drawCircle(cx, cy, radius, circlePaint);
		textPaint.setTextSize(radius);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
		// until the glyphs sit centered on cy.
		canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
	}
}
