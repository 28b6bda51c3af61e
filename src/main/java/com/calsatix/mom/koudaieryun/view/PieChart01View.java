/*
 * onDraw sums all percentages, fits the radius so every label stays inside the view, then draws
 * each slice and its label clockwise from 12 o'clock in list order. The radius comes from the full
 * slice angles, while drawing scales each sweep by mProgress, so during animation the pie keeps
 * its size and the labels move with the growing slices.
 */
package com.calsatix.mom.koudaieryun.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.LinkedList;

import org.xclcharts.chart.PieData;

/**
 * 统计页的饼图: 每个 PieData 是一块, 大小按 percentage 占总和的比例, 颜色为 sliceColor,
 * 标签(可含换行)用块的颜色画在块的外侧. startAniman 让各块从 12 点方向顺时针画出来.
 */
public class PieChart01View extends View {

	/**
	 * Stored by reference and read on every draw, so later changes by the caller appear on the
	 * next redraw.
	 */
	private LinkedList<PieData> mChartData;
	private float mProgress = 1; // 0..1, 画出的比例
	private Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();

	public PieChart01View(Context context, LinkedList<PieData> chartData) {
		super(context);
		mChartData = chartData;
		mLabelPaint.setTextSize(View_Util.dip2px(context, 12));
	}

	public void startAniman() {
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mProgress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double total = 0;
		for (PieData data : mChartData) {
			total += data.getPercentage();
		}
		// Nothing is drawn when the list is empty or the percentages sum to zero or less, which
		// also keeps the division below valid.
		if (total <= 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float lineHeight = mLabelPaint.getFontSpacing();
		// 半径至多为短边的 0.3, 且每个标签在整个画出的饼上、自己块的中线处整个放在视图内:
		// 在左右两侧的标签只要宽度, 在上下的只要高度
		float radius = Math.min(getWidth(), getHeight()) * 0.3f;
		double start = -90;
		for (PieData data : mChartData) {
			// Example: percentages 1 and 3 give sweeps of 90 and 270 degrees; the first slice's
			// middle is at -45 degrees, up and to the right.
			double sweep = data.getPercentage() / total * 360;
			double angle = Math.toRadians(start + sweep / 2);
			start += sweep;
			String[] lines = data.getLabel().split("\n");
			float labelWidth = 0;
			for (String line : lines) {
				labelWidth = Math.max(labelWidth, mLabelPaint.measureText(line.trim()));
			}
			// The label sits at 1.15 times the radius and must fit within cx - labelWidth sideways
			// and cy minus its height vertically; dividing by the cosine or sine turns each limit
			// into a radius, and a near-zero cosine or sine makes that direction's limit very
			// large.
			radius = (float) Math.min(radius, Math.min((cx - labelWidth) / Math.abs(Math.cos(angle)),
					(cy - lineHeight * lines.length) / Math.abs(Math.sin(angle))) / 1.15);
		}
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		float startAngle = -90;
		for (PieData data : mChartData) {
			// Each sweep is scaled by mProgress and start angles add up the scaled sweeps, so the
			// pie fills contiguously to 360 times progress degrees.
			float sweepAngle = (float) (data.getPercentage() / total * 360) * mProgress;
			mSlicePaint.setColor(data.getSliceColor());
			canvas.drawArc(mOval, startAngle, sweepAngle, true, mSlicePaint);

			// 标签从块中线上的点向外排: 右半边左对齐, 左半边右对齐; 下半边向下, 上半边向上
			double middle = Math.toRadians(startAngle + sweepAngle / 2);
			float x = cx + (float) Math.cos(middle) * radius * 1.15f;
			float y = cy + (float) Math.sin(middle) * radius * 1.15f;
			mLabelPaint.setColor(data.getSliceColor());
			// A cosine of exactly zero, straight up or down, counts as the right half and is
			// left-aligned.
			mLabelPaint.setTextAlign(Math.cos(middle) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
			String[] lines = data.getLabel().split("\n");
			// Labels below center start at the anchor and grow down; labels above end there, e.g.
			// a two-line label starts two line heights higher.
			float top = Math.sin(middle) >= 0 ? y : y - lineHeight * lines.length;
			for (int i = 0; i < lines.length; i++) {
				// Subtracting the negative ascent puts the first line's top, not its baseline, at
				// top.
				canvas.drawText(lines[i].trim(), x, top - mLabelPaint.ascent() + lineHeight * i, mLabelPaint);
			}
			startAngle += sweepAngle;
		}
	}
}
