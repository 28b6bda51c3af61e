/*
 * Builds a combined production chart from per-date rows, with the row dates as X labels. The
 * passenger, exchange and miles fields become three bar series, and the runtimes and income fields
 * become two line series, all at positions 1..n. The largest runtimes value sets the top of the Y
 * axis and the gradient midpoint. The line values are drawn unscaled and labelled with their raw
 * strings. Text sizes and margins are fixed rather than tied to the screen width.
 */
package org.achartengine.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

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

public class AloneProductionCombinedTemperatureChart extends AbstractDemoChart {

    @Override
    public String getName() {
        return "Combined temperature";
    }

    @Override
    public String getDesc() {
        return "The average temperature in 2 Greek islands, water temperature and sun shine hours (combined chart)";
    }
    /**
     * Each row needs date and the five PRODUCTION_ keys as numeric strings; a null or non-numeric
     * value makes the parse or BigDecimal constructor throw.
     */
    public GraphicalView getChartView(Context context, List<Map<String, Object>> datas) {
        String[] titles = new String[] { "开行列次(列次)", "客运收入"};
        List<double[]> values = new ArrayList<double[]>();
        List<String[]> ylabels =new ArrayList<String[]>();
        int[] colors = new int[] { Color.rgb(123, 195, 0), Color.argb( 180, 181, 97, 206)};
        PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE, PointStyle.DIAMOND};
        XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
        renderer.setPointSize(5.5f);
        int length = renderer.getSeriesRendererCount();
        // Applies thick lines and filled markers to the series renderers from buildRenderer; these
        // end up drawing the two line series.
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            seriesRenderer.setLineWidth(5);
            seriesRenderer.setFillPoints(true);
        }
        // Zero automatic X labels leaves only the per-row date labels on the axis.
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
        renderer.setMarginsColor(context.getResources().getColor(R.color.transparent));
        renderer.setLabelsColor(Color.rgb(74, 69, 74));
        renderer.setBarSpacing(0.5);//柱图间隔
        renderer.setFitLegend(true); //legend distance

        renderer.setSelectableBuffer(60); //点击柱状rect时偏移范围大小
        renderer.setLegendTextSize(20);//legend文字大小
        renderer.setMargins(new int[] {3, 50, 20, 3});//坐标区域
        CategorySeries waterSeries = new CategorySeries("运营里程(万车公里)");
        CategorySeries sunSeries = new CategorySeries("客流量(万人/日)");
        CategorySeries sunSeries2 = new CategorySeries("换乘人次(万人/日)");

        double[] xValues = new double[datas.size()];
        double[] values1=new double[datas.size()];
        double[] values2=new double[datas.size()];
        String[] labels1=new String[datas.size()];
        String[] labels2= new String[datas.size()];
        double maxValue=0;
        for (int i = 0; i < datas.size(); i++) {
            Map<String, Object> datasMap = datas.get(i);
            String date = (String) datasMap.get("date");
            String passengers = (String) datasMap.get("PRODUCTION_passengers");
            String exchange = (String) datasMap.get("PRODUCTION_exchange");
            String miles = (String) datasMap.get("PRODUCTION_miles");

            // The series titled 运营里程 holds PRODUCTION_passengers values, 客流量 holds
            // PRODUCTION_exchange and 换乘人次 holds PRODUCTION_miles.
            waterSeries.add(Double.parseDouble(passengers));
            sunSeries.add(Double.parseDouble(exchange));
            sunSeries2.add(Double.parseDouble(miles));

            xValues[i] =  i + 1;
            renderer.addXTextLabel(xValues[i], date);

            String runtimes = (String) datasMap.get("PRODUCTION_runtimes");
            String income = (String) datasMap.get("PRODUCTION_income");

            // Running maximum of runtimes starting from 0: values "12", "40", "25" leave maxValue
            // at 40, which becomes the Y axis top.
            BigDecimal big1 = new BigDecimal(maxValue);
            BigDecimal big2 = new BigDecimal(runtimes);

            if ((big1.compareTo(big2))<0){
                maxValue=big2.doubleValue();
            }

            // Line labels are the raw strings, so "40.00" is shown as written, with no percent
            // conversion.
            labels1[i]=runtimes;
            labels2[i]=income;
            values1[i] =Double.parseDouble(runtimes);
            values2[i]=Double.parseDouble(income);
        }

        values.add(values1);
        values.add(values2);

        ylabels.add(labels1);
        ylabels.add(labels2);
        List<double[]> xList=new ArrayList<double[]>();
        // Both line series reuse one x array, placing their points at the same positions 1..n as
        // the bars.
        for (int i = 0; i < titles.length; i++) {

            xList.add(xValues);
        }

        // Positions 1 through 6 fit between 0.5 and 6.5, so six dates show at once and the rest
        // are reached by panning.
        setChartSettings(renderer, "", "", "", 0.5, 6.5, 0, maxValue,
                Color.LTGRAY, Color.BLACK);
        renderer.setLabelsTextSize(20);//XY坐标轴刻度文字
        renderer.setXLabelsColor(Color.BLACK);
        renderer.setYLabelsColor(0, Color.BLACK);

        SimpleSeriesRenderer r = new SimpleSeriesRenderer();
        r.setColor(Color.rgb(0, 210, 250));
        r.setDisplayChartValues(true);
        r.setChartValuesTextAlign(Paint.Align.RIGHT);
        r.setChartValuesTextSize(15);

        r.setGradientEnabled(true);
        r.setGradientStart(0,Color.rgb(143, 242, 251));
        // With maxValue 40 the gradient reaches its darker color at 20.
        r.setGradientStop(maxValue/2, Color.rgb(0, 130, 227));

        //第二个图
        SimpleSeriesRenderer r2 = new SimpleSeriesRenderer();
        r2.setDisplayChartValues(true);
        r2.setChartValuesTextSize(15);
        r2.setColor(Color.rgb(239, 93, 57));

        SimpleSeriesRenderer r3 = new SimpleSeriesRenderer();
        r3.setDisplayChartValues(true);
        r3.setChartValuesTextSize(15);
        r3.setColor(Color.rgb(247, 182, 41));

        // buildDataset supplies the runtimes and income series; each insert at index 0 pushes
        // earlier ones back, so the order becomes miles, passengers, exchange, runtimes, income.
        XYMultipleSeriesDataset dataset = buildDataset(titles,xList, values,ylabels);

        dataset.addSeries(0, sunSeries.toXYSeries());
        dataset.addSeries(0, waterSeries.toXYSeries());
        dataset.addSeries(0, sunSeries2.toXYSeries());

        // Renderers are inserted the same way, giving r3 to the miles bars, r to the passengers
        // bars and r2 to the exchange bars.
        renderer.addSeriesRenderer(0,r2 );
        renderer.addSeriesRenderer(0,r );
        renderer.addSeriesRenderer(0,r3);

        // Three bar types then two line types, in dataset order; the final argument 3 equals the
        // number of leading bar types.
        String[] types = new String[] { BarChart.TYPE, BarChart.TYPE,BarChart.TYPE,  LineChart.TYPE, LineChart.TYPE };
        return ChartFactory.getCombinedXYChartView(context, dataset, renderer, types,3);
    }

    @Override
    public Intent execute(Context context) {
        return null;
    }

}
