/*
 * onDraw recomputes the whole layout on every frame: it scans all points for the value range and
 * slot count, lays out equal slots across the width, draws the axis and month labels unclipped,
 * then draws lines and dots clipped to the animated progress. startAniman only updates mProgress
 * and invalidates, so the data lists must be set before any draw.
 */
package com.calsatix.mom.koudaieryun.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineData;
import org.xclcharts.renderer.XEnum;

/**
 * 统计页的折线图: 每个 LineData 一条线, 第 i 个值画在第 i 个标签(月份)上方,
 * 点按 dotStyle 画成圆环或实心点, labelVisible 时在点上方写出数值.
 * startAniman 让折线从左向右画出来.
 */
public class LineChart01View extends View {

	/**
	 * Stored by reference and read again on each draw, so changes the caller makes show up on the
	 * next redraw.
	 */
	private LinkedList<LineData> mChartData;
	private LinkedList<String> mLabels;
	private float mProgress = 1; // 0..1, 画出的比例
	private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mDotInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart01View(Context context, LinkedList<LineData> chartData, LinkedList<String> labels) {
		super(context);
		mChartData = chartData;
		mLabels = labels;
		mLinePaint.setStrokeWidth(View_Util.dip2px(context, 2));
		mAxisPaint.setColor(Color.GRAY);
		mAxisPaint.setTextSize(View_Util.dip2px(context, 12));
		mAxisPaint.setTextAlign(Paint.Align.CENTER);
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
		int width = getWidth();
		int height = getHeight();
		// The label text size doubles as the margin unit for all spacing below.
		float margin = mAxisPaint.getTextSize();

		// 所有线的最小值和最大值, 上下各留一成
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		// The slot count is the larger of the label count and the longest series, so points
		// without a label still get a slot.
		int count = mLabels.size();
		for (LineData data : mChartData) {
			for (Double value : data.getLinePoint()) {
				min = Math.min(min, value);
				max = Math.max(max, value);
			}
			count = Math.max(count, data.getLinePoint().size());
		}
		if (count == 0) {
			return;
		}
		// A flat series would make max - min zero in the y mapping, so the range is widened to min
		// - 1 .. max + 1.
		if (max == min) {
			min -= 1;
			max += 1;
		}
		// Example: values 10 to 30 give a pad of 2, so 8 maps to bottom and 32 to top.
		double pad = (max - min) / 10;
		min -= pad;
		max += pad;

		float left = margin;
		float plotWidth = width - 2 * margin;
		float top = margin * 3; // 留出点上方的数值
		float bottom = height - margin * 2; // 留出月份
		// Each point sits at the center of its slot, e.g. 300 pixels and 12 slots give 25-pixel
		// slots with the first point at left + 12.5.
		float step = plotWidth / count;

		// 横轴和月份
		canvas.drawLine(left, bottom, left + plotWidth, bottom, mAxisPaint);
		for (int i = 0; i < mLabels.size(); i++) {
			canvas.drawText(mLabels.get(i), left + step * (i + 0.5f), height - margin / 2, mAxisPaint);
		}

		canvas.save();
		// The clip grows with mProgress plus one margin so the current end dot is not cut; at
		// progress 1 it reaches the full view width.
		canvas.clipRect(0, 0, left + plotWidth * mProgress + margin, height);
		for (LineData data : mChartData) {
			List<Double> points = data.getLinePoint();
			float radius = data.getDotRadius();
			mLinePaint.setColor(data.getLineColor());
			float lastX = 0, lastY = 0;
			for (int i = 0; i < points.size(); i++) {
				float x = left + step * (i + 0.5f);
				// min maps to bottom and max to top linearly, so larger values are drawn higher.
				float y = (float) (bottom - (points.get(i) - min) / (max - min) * (bottom - top));
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, mLinePaint);
				}
				lastX = x;
				lastY = y;
			}
			// Dots are drawn in a second pass so they lie above every segment of their own series.
			for (int i = 0; i < points.size(); i++) {
				float x = left + step * (i + 0.5f);
				float y = (float) (bottom - (points.get(i) - min) / (max - min) * (bottom - top));
				canvas.drawCircle(x, y, radius, data.getPlotLine().getDotPaint());
				if (data.getDotStyle() == XEnum.DotStyle.RING) {
					mDotInnerPaint.setColor(data.getPlotLine().getPlotDot().getRingInnerColor());
					// Ring dots overdraw a smaller circle, 0.6 of the radius, in the ring's inner
					// color.
					canvas.drawCircle(x, y, radius * 0.6f, mDotInnerPaint);
				}
				if (data.getLabelVisible()) {
					// String.valueOf on a Double prints the decimal form, e.g. 12.0 rather than
					// 12.
					canvas.drawText(String.valueOf(points.get(i)), x, y - radius - margin / 2,
							data.getDotLabelPaint());
				}
			}
		}
		canvas.restore();
	}
}
