/*
 * Draws a single bubble series with one bubble per line. The x position is the row's index, the y
 * value is the mileage, and the bubble value is either income or passengers depending on a flag.
 * Rows with line_id "0" are skipped. A per-row color list is built alongside the points and handed
 * to the series renderer. The y range is set from the largest mileage plus headroom, and the
 * visible x range from the screen width.
 */
package org.achartengine.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import com.calsatix.mom.koudaieryun.AppContext;

import io.vov.vitamio.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYValueSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 项目工单状态（生产指标气泡图）
 */
public class ProductionBubbleChart extends AbstractDemoChart {
	@Override
	public String getName() {
		return "Project tickets status";
	}

	@Override
	public String getDesc() {
		return "The opened tickets and the fixed tickets (bubble chart)";
	}

	/**
	 * isIncome chooses the bubble value. True uses PRODUCTION_income labelled "万元", false uses
	 * PRODUCTION_passengers labelled "万人次".
	 */
	public GraphicalView getChartView(Context context,
			List<Map<String, Object>> datas, boolean isIncome) {
		XYMultipleSeriesDataset series = new XYMultipleSeriesDataset();
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

		XYValueSeries newTicketSeries = new XYValueSeries("生产指标");
		XYSeriesRenderer newTicketRenderer = new XYSeriesRenderer();

		// Bubble values are drawn as centered text, sized by screen width tier.
		newTicketRenderer.setDisplayChartValues(true);
		if (AppContext.screenWidth > 1280) {
			newTicketRenderer.setChartValuesTextSize(30);
		} else if (AppContext.screenWidth > 880) {
			newTicketRenderer.setChartValuesTextSize(25);
		} else if (AppContext.screenWidth > 480) {
			newTicketRenderer.setChartValuesTextSize(20);
		} else {
			newTicketRenderer.setChartValuesTextSize(15);
		}
		newTicketRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
		List<Integer> colorList = new ArrayList<Integer>();
		// Largest mileage among the included rows. It starts at 0 and is compared exactly through
		// BigDecimal.
		double maxValue = 0;
		for (int i = 0; i < datas.size(); i++) {
			// The skipped row still uses up its index, so if row 0 is the "0" row, the first
			// bubble sits at x = 2.
			if (!datas.get(i).get("line_id").equals("0")) {
				Map<String, Object> datasMap = datas.get(i);
				String PRODUCTION_passengers = (String) datasMap
						.get("PRODUCTION_passengers");
				String PRODUCTION_income = (String) datasMap
						.get("PRODUCTION_income");
				String lineId = (String) datasMap.get("line_id");
				String PRODUCTION_miles = (String) datasMap
						.get("PRODUCTION_miles");
				// Each point gets x = i + 1, y = mileage, a numeric value for the bubble, and the
				// raw string with a unit suffix as its text. A missing or non-numeric string
				// throws.
				if (isIncome) {
					newTicketSeries.add(i + 1,
							Double.parseDouble(PRODUCTION_miles),
							Double.parseDouble(PRODUCTION_income),
							PRODUCTION_income + "万元");
				} else {
					newTicketSeries.add(i + 1,
							Double.parseDouble(PRODUCTION_miles),
							Double.parseDouble(PRODUCTION_passengers),
							PRODUCTION_passengers + "万人次");
				}
				BigDecimal maxBig = new BigDecimal(maxValue);
				BigDecimal milesBig = new BigDecimal(PRODUCTION_miles);
				if (maxBig.compareTo(milesBig) < 0) {
					maxValue = milesBig.doubleValue();
				}
				// bubble color per line
				if ("1".equals(lineId)) {
					colorList.add(Color.rgb(206, 0, 0));
				} else if ("2".equals(lineId)) {
					colorList.add(Color.rgb(0, 154, 0));
				} else if ("3".equals(lineId)) {
					colorList.add(Color.rgb(247, 211, 24));
				} else if ("4".equals(lineId)) {
					colorList.add(Color.rgb(99, 48, 156));
				} else if ("5".equals(lineId)) {
					colorList.add(Color.rgb(206, 0, 206));
				} else if ("6".equals(lineId)) {
					colorList.add(Color.rgb(239, 39, 132));
				} else if ("7".equals(lineId)) {
					colorList.add(Color.rgb(255, 154, 49));
				} else if ("8".equals(lineId)) {
					colorList.add(Color.rgb(0, 101, 206));
				} else if ("9".equals(lineId)) {
					colorList.add(Color.rgb(148, 203, 255));
				} else if ("10".equals(lineId)) {
					colorList.add(Color.rgb(189, 170, 206));
				} else if ("11".equals(lineId)) {
					colorList.add(Color.rgb(123, 36, 41));
				} else if ("12".equals(lineId)) {
					colorList.add(Color.rgb(8, 97, 74));
				} else if ("13".equals(lineId)) {
					colorList.add(Color.rgb(239, 150, 189));
				} else if ("16".equals(lineId)) {
					colorList.add(Color.rgb(57, 158, 255));
				}
			}
		}
		// Passes the collected colors to the series renderer after all points have been added.
		newTicketRenderer.setmColorIndex(colorList);

		series.addSeries(newTicketSeries);
		renderer.addSeriesRenderer(newTicketRenderer);
		if (AppContext.screenWidth > 1280) {
			renderer.setChartTitleTextSize(25);
			renderer.setLabelsTextSize(30);
			renderer.setLegendTextSize(25);
			renderer.setAxisTitleTextSize(30);
			renderer.setMargins(new int[] { 3, 45, 25, 0 });
		} else if (AppContext.screenWidth > 880) {
			renderer.setChartTitleTextSize(20);
			renderer.setLabelsTextSize(25);
			renderer.setLegendTextSize(20);
			renderer.setAxisTitleTextSize(25);
			renderer.setMargins(new int[] { 3, 40, 20, 0 });
		} else if (AppContext.screenWidth > 480) {
			renderer.setChartTitleTextSize(15);
			renderer.setLabelsTextSize(20);
			renderer.setLegendTextSize(15);
			renderer.setAxisTitleTextSize(20);
			renderer.setMargins(new int[] { 3, 35, 15, 0 });
		} else {
			renderer.setChartTitleTextSize(10);
			renderer.setLabelsTextSize(15);
			renderer.setLegendTextSize(10);
			renderer.setAxisTitleTextSize(15);
			renderer.setMargins(new int[] { 3, 30, 10, 0 });
		}

		// Sets the visible x range to 0 through pageNum. For example, a width of 1080 gives 6, so
		// columns up to x = 6 fit on screen and the rest are reached by panning.
		int pageNum = 7;
		if (AppContext.screenWidth > 1280) {
			pageNum = 7;
		} else if (AppContext.screenWidth > 880) {
			pageNum = 6;
		} else if (AppContext.screenWidth > 480) {
			pageNum = 5;
		} else {
			pageNum = 4;
		}
		// The y maximum adds one eighth of the largest mileage as headroom. For example, 80 gives
		// 90, so the top bubble is not clipped.
		setChartSettings(renderer, "", "开行列次(列次)",
				"行驶里程(万车公里)", 0, pageNum, 0, maxValue + maxValue / 8, Color.LTGRAY,
				Color.BLACK);
		// Zero label counts hide the numeric tick labels on both axes. Only the axis titles and
		// the bubble value texts remain.
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		renderer.setShowGrid(false);
		renderer.setShowLegend(false);
		renderer.setZoomButtonsVisible(true);
		renderer.setPanEnabled(true, true);
		renderer.setApplyBackgroundColor(true);
		renderer.setMarginsColor(context.getResources().getColor(
				R.color.transparent));
		renderer.setBarSpacing(0.5);
		renderer.setFitLegend(true);
		return ChartFactory.getBubbleChartView(context, series, renderer);
	}

	@Override
	public Intent execute(Context context) {
		return null;
	}

}
