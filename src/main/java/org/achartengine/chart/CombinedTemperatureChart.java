/*
 * Builds a combined chart that shows two bar series, passengers and income, and two line series,
 * the on-time and realized rates, for each line in the row maps it is given. getChartView first
 * sets up the renderer for the two rate lines. It then reads every row, filling the bar series and
 * the rate arrays and tracking the largest income. The rates are rescaled onto the income axis.
 * Last, the two bar series and their renderers are inserted in front of the line series, so the
 * dataset order matches the bar, bar, line, line type array.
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
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Combined bar and line chart of per-line passenger, income and rate figures.
 */
public class CombinedTemperatureChart extends AbstractDemoChart {
	@Override
	public String getName() {
		return "Combined temperature";
	}

	@Override
	public String getDesc() {
		return "The average temperature in 2 Greek islands, water temperature and sun shine hours (combined chart)";
	}

	public GraphicalView getChartView(Context context,
			List<Map<String, Object>> datas, boolean isRotate) {
		// Drops a leading row whose line_id is "0", which changes the caller's list. An empty list
		// throws here.
		if (datas.get(0).get("line_id").equals("0")) {
			datas.remove(0);
		}
		String[] titles = new String[] { "正点率", "兑现率" };
		List<double[]> values = new ArrayList<double[]>();
		List<String[]> ylabels = new ArrayList<String[]>();
		int[] colors = new int[] { Color.rgb(123, 195, 0),
				Color.argb(180, 181, 97, 206) };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE,
				PointStyle.DIAMOND };
		// These two renderers belong to the rate lines. The bar renderers are inserted before them
		// further down.
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		renderer.setPointSize(5.5f);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);

			r.setLineWidth(5);
			r.setFillPoints(true);
		}
		if (isRotate) {
			renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.VERTICAL);
		} else {
			renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		}
		// Turns off numeric x labels so that only the "N号线" text labels added in the loop are
		// shown.
		renderer.setXLabels(0);
		renderer.setYLabels(10);
		renderer.setShowGrid(true);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setZoomButtonsVisible(true);
		renderer.setPanEnabled(true, true);
		renderer.setShowLegend(true);
		renderer.setShowGridY(false);
		renderer.setApplyBackgroundColor(true);
		renderer.setMarginsColor(context.getResources().getColor(
				R.color.transparent));
		renderer.setLabelsColor(Color.rgb(74, 69, 74));
		renderer.setBarSpacing(0.5);
		renderer.setFitLegend(true);
		// Width tiers use strict greater-than, so a width of exactly 1280 falls into the 20 tier.
		if (AppContext.screenWidth > 1280) {
			renderer.setLegendTextSize(25);
		} else if (AppContext.screenWidth > 880) {
			renderer.setLegendTextSize(20);
		}else if (AppContext.screenWidth > 480) {
			renderer.setLegendTextSize(15);
		}else {
			renderer.setLegendTextSize(10);
		}
		
		
		renderer.setSelectableBuffer(60);
		
		CategorySeries waterSeries = new CategorySeries("客运人数(万人)");
		CategorySeries sunSeries = new CategorySeries("客运收入(万元)");
		double[] xData = new double[datas.size()];
		double[] intimeValues = new double[datas.size()];
		double[] realizedValues = new double[datas.size()];
		String[] intimeLabels = new String[datas.size()];
		String[] realizedLabels = new String[datas.size()];
		// Largest income seen so far. It starts at 0, so negative incomes never raise it. It
		// becomes the top of the y range and the scale for the rates.
		double maxValue = 0;
		for (int i = 0; i < datas.size(); i++) {
			Map<String, Object> datasMap = datas.get(i);
			String lineId = (String) datasMap.get("line_id");
			String passengers = (String) datasMap.get("SURVEY_passengers");
			String income = (String) datasMap.get("SURVEY_income");
			// The BigDecimal comparison is exact. A missing or non-numeric income string throws
			// here or in the parse below.
			BigDecimal maxBig = new BigDecimal(maxValue);
			BigDecimal incomeBig = new BigDecimal(income);
			if (maxBig.compareTo(incomeBig) < 0) {
				maxValue = incomeBig.doubleValue();
			}
			waterSeries.add(Double.parseDouble(passengers));
			sunSeries.add(Double.parseDouble(income));
			// Categories sit at x = 1, 2, 3 and so on, in row order. For example, the first row
			// with line_id "1" is labelled "1号线" at x = 1.
			xData[i] = i + 1;
			renderer.addXTextLabel(xData[i], lineId + "号线");
			String intime = (String) datasMap.get("SURVEY_intime");
			String realized = (String) datasMap.get("SURVEY_realized");
			// Only a ".00" ending becomes "%", so "95.00" shows as "95%" while "95.50" keeps its
			// raw text.
			intimeLabels[i] = intime.replace(".00", "%");
			realizedLabels[i] = realized.replace(".00", "%");
			intimeValues[i] = Double.parseDouble(intime);
			realizedValues[i] = Double.parseDouble(realized);
		}
		// scale the percentage rates to the income axis
		for (int j = 0; j < intimeValues.length; j++) {
			// Rates are percentages, so 100% maps to maxValue. For example, a rate of 95 with
			// maxValue 120 becomes 95 × 120 × 0.01 = 114. The label arrays still show the original
			// percent text.
			intimeValues[j] = intimeValues[j] * maxValue * 0.01;
			realizedValues[j] = realizedValues[j] * maxValue * 0.01;
		}

		values.add(intimeValues);
		values.add(realizedValues);
		ylabels.add(intimeLabels);
		ylabels.add(realizedLabels);
		List<double[]> xDataList = new ArrayList<double[]>();
		for (int j = 0; j < titles.length; j++) {
			// Both rate series share the same x array instance.
			xDataList.add(xData);
		}
		// Passes an x range of 0.5 to 9.5 and a y range of 0 to maxValue to the shared settings
		// helper.
		setChartSettings(renderer, "", "", "", 0.5, 9.5, 0, maxValue,
				Color.LTGRAY, Color.BLACK);
		if (AppContext.screenWidth > 1280) {
			renderer.setLabelsTextSize(25);
			renderer.setMargins(new int[] { 3, 50, 50, 3 });
		} else if (AppContext.screenWidth > 880) {
			renderer.setLabelsTextSize(20);
			renderer.setMargins(new int[] { 3, 40, 40, 3 });
		} else if (AppContext.screenWidth > 480) {
			renderer.setMargins(new int[] { 3, 25, 25, 3 });
			renderer.setLabelsTextSize(15);
		} else {
			renderer.setMargins(new int[] { 3, 20, 15, 3 });
			renderer.setLabelsTextSize(10);
		}
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		r.setColor(Color.rgb(0, 210, 250));
		r.setDisplayChartValues(true);
		r.setChartValuesTextAlign(Paint.Align.RIGHT);
		if (AppContext.screenWidth > 1280) {
			r.setChartValuesTextSize(25);
		} else if (AppContext.screenWidth > 880) {
			r.setChartValuesTextSize(20);
		}else if (AppContext.screenWidth > 480) {
			r.setChartValuesTextSize(15);
		}else {
			r.setChartValuesTextSize(10);
		}
		
		r.setGradientEnabled(true);
		r.setGradientStart(0, Color.rgb(143, 242, 251));
		// The bar gradient runs between y = 0 and half of the largest income.
		r.setGradientStop(maxValue / 2, Color.rgb(0, 130, 227));
		SimpleSeriesRenderer r2 = new SimpleSeriesRenderer();
		r2.setDisplayChartValues(true);
		if (AppContext.screenWidth > 1280) {
			r2.setChartValuesTextSize(25);
		} else if (AppContext.screenWidth > 880) {
			r2.setChartValuesTextSize(20);
		}else if (AppContext.screenWidth > 480) {
			r2.setChartValuesTextSize(15);
		}else {
			r2.setChartValuesTextSize(10);
		}
		
		r2.setColor(Color.rgb(239, 93, 57));
		XYMultipleSeriesDataset dataset = buildDataset(titles, xDataList,
				values, ylabels);
		// Each insertion at index 0 pushes earlier series right. After both calls, the order is
		// passengers, income, on-time, realized.
		dataset.addSeries(0, sunSeries.toXYSeries());
		dataset.addSeries(0, waterSeries.toXYSeries());

		// Inserted in the same reversed order as the series, so r (gradient) pairs with passengers
		// and r2 (orange) pairs with income.
		renderer.addSeriesRenderer(0, r2);
		renderer.addSeriesRenderer(0, r);
		// One chart type per series, in the dataset order set above.
		String[] types = new String[] { BarChart.TYPE, BarChart.TYPE,
				LineChart.TYPE, LineChart.TYPE };
		return ChartFactory.getCombinedXYChartView(context, dataset, renderer,
				types, 2);
	}

	@Override
	public Intent execute(Context context) {
		return null;
	}
}
