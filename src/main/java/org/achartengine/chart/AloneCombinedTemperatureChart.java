/*
 * Builds an embeddable combined chart from a list of per-date rows. The passenger and income
 * figures become two bar series, and the two percentage fields become two line series over the
 * same dates. Each row's strings are parsed into numbers, and the largest income becomes the top
 * of the Y axis. The percentages are rescaled against that maximum so both kinds of series share
 * one axis. Bar series and their renderers are inserted in front of those made by buildDataset and
 * buildRenderer, so bars come first and line up by index with the types array.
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

public class AloneCombinedTemperatureChart extends AbstractDemoChart {

    @Override
    public String getName() {
        return "Combined temperature";
    }

    @Override
    public String getDesc() {
        return "The average temperature in 2 Greek islands, water temperature and sun shine hours (combined chart)";
    }
    /**
     * Every row must carry date, SURVEY_passengers, SURVEY_income, SURVEY_intime and
     * SURVEY_realized as numeric strings; a null or non-numeric value makes the BigDecimal
     * constructor or Double.parseDouble throw.
     */
    public GraphicalView getChartView(Context context, List<Map<String, Object>> datas) {
        String[] titles = new String[] { "正点率", "兑现率"};
        List<double[]> values = new ArrayList<double[]>();
        List<String[]> ylabels =new ArrayList<String[]>();
        int[] colors = new int[] { Color.rgb(123, 195, 0), Color.argb( 180, 181, 97, 206)};
        PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE, PointStyle.DIAMOND};
        XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
        renderer.setPointSize(5.5f);
        int length = renderer.getSeriesRendererCount();
        // Styles the series renderers made by buildRenderer with thick lines and filled markers;
        // after the insertions below, these are the ones that draw the two percentage lines.
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            seriesRenderer.setLineWidth(5);
            seriesRenderer.setFillPoints(true);
        }
        // With zero automatic X labels, the only X labels are the date strings added per row
        // below.
        renderer.setXLabels(0);
        renderer.setYLabels(10);
        renderer.setShowGrid(true);
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setZoomButtonsVisible(true);
        renderer.setPanEnabled(true, true);
        renderer.setShowLegend(true);
        renderer.setShowGridY(false);

        //根据屏幕
        if(AppContext.screenWidth>1280){
            renderer.setLegendTextSize(25);
            renderer.setMargins(new int[] {3, 60, 30, 3});
            renderer.setLabelsTextSize(25);
        }else if(AppContext.screenWidth>880){
            renderer.setLegendTextSize(20);
            renderer.setMargins(new int[] {3, 50, 20, 3});
            renderer.setLabelsTextSize(20);
        }else if(AppContext.screenWidth>480){
            renderer.setLegendTextSize(15);
            renderer.setMargins(new int[] {3, 40, 15, 3});
            renderer.setLabelsTextSize(15);
        }else{
            renderer.setLegendTextSize(10);
            renderer.setMargins(new int[] {3, 30, 10, 3});
            renderer.setLabelsTextSize(10);
        }
        renderer.setApplyBackgroundColor(true);
        renderer.setMarginsColor(context.getResources().getColor(R.color.transparent));
        renderer.setLabelsColor(Color.rgb(74, 69, 74));
        renderer.setBarSpacing(0.5);//柱图间隔
        renderer.setFitLegend(true); //legend distance

        renderer.setSelectableBuffer(60); //点击柱状rect时偏移范围大小
        CategorySeries waterSeries = new CategorySeries("客运人数(万人)");
        CategorySeries sunSeries = new CategorySeries("客运收入(万元)");

        double[] xValues = new double[datas.size()];
        double[] values1=new double[datas.size()];
        double[] values2=new double[datas.size()];
        String[] labels1=new String[datas.size()];
        String[] labels2= new String[datas.size()];
        double maxValue=0;
        for (int i = 0; i < datas.size(); i++) {
            Map<String, Object> datasMap = datas.get(i);
            String date = (String) datasMap.get("date");
            String passengers = (String) datasMap.get("SURVEY_passengers");
            String income = (String) datasMap.get("SURVEY_income");

            // Keeps a running maximum of income starting from 0, so incomes "12.5", "30" and "8"
            // leave maxValue at 30, and negative incomes never raise it.
            BigDecimal big1 = new BigDecimal(maxValue);
            BigDecimal big2 = new BigDecimal(income);

            if ((big1.compareTo(big2))<0){
                maxValue=big2.doubleValue();
            }

            waterSeries.add(Double.parseDouble(passengers));
            sunSeries.add(Double.parseDouble(income));

            xValues[i] =  i + 1;
            renderer.addXTextLabel(xValues[i], date);

            String intime = (String) datasMap.get("SURVEY_intime");
            String realized = (String) datasMap.get("SURVEY_realized");
            // Only a literal ".00" becomes a percent sign, so "95.00" shows as "95%" while "95.50"
            // keeps its decimals and gets no sign.
            labels1[i]=intime.replace(".00","%");
            labels2[i]=realized.replace(".00","%");
            values1[i] =Double.parseDouble(intime);
            values2[i]=Double.parseDouble(realized);

        }

        // Scale the percentage values onto the range of the bar values
        for (int i=0;i<values1.length;i++)
        {
            // For example, an on-time rate of 90 with maxValue 30 becomes 27, so 100 percent sits
            // exactly at the top of the axis; if no income exceeds 0, every point becomes 0.
            values1[i]=values1[i]*maxValue*0.01;
            values2[i]=values2[i]*maxValue*0.01;
        }

        values.add(values1);
        values.add(values2);

        ylabels.add(labels1);
        ylabels.add(labels2);
        List<double[]> xList=new ArrayList<double[]>();
        // Both line series share one x array, so their points sit at positions 1..n, on the same
        // dates as the bars.
        for (int i = 0; i < titles.length; i++) {

            xList.add(xValues);
        }

        // The X window from 0.5 to 6.5 centres positions 1 through 6, so six dates show at once
        // and panning reaches any more; the Y range ends at maxValue, the figure the percentages
        // were scaled against.
        setChartSettings(renderer, "", "", "", 0.5, 6.5, 0, maxValue,
                Color.LTGRAY, Color.BLACK);
        renderer.setXLabelsColor(Color.BLACK);
        renderer.setYLabelsColor(0, Color.BLACK);

        SimpleSeriesRenderer r = new SimpleSeriesRenderer();
        r.setColor(Color.rgb(0, 210, 250));
        r.setDisplayChartValues(true);
        r.setChartValuesTextAlign(Paint.Align.RIGHT);
        //根据屏幕
        if(AppContext.screenWidth>1280){
            r.setChartValuesTextSize(20);
        }else if(AppContext.screenWidth>880){
            r.setChartValuesTextSize(15);
        }else if(AppContext.screenWidth>480){
            r.setChartValuesTextSize(10);
        }else{
            r.setChartValuesTextSize(10);
        }

        // The bar gradient runs from light at 0 to darker at half of maxValue, so with maxValue 30
        // it stops at 15.
        r.setGradientEnabled(true);
        r.setGradientStart(0,Color.rgb(143, 242, 251));
        r.setGradientStop(maxValue/2, Color.rgb(0, 130, 227));

        //第二个图
        SimpleSeriesRenderer r2 = new SimpleSeriesRenderer();
        r2.setDisplayChartValues(true);
        //根据屏幕
        if(AppContext.screenWidth>1280){
            r2.setChartValuesTextSize(20);
        }else if(AppContext.screenWidth>880){
            r2.setChartValuesTextSize(15);
        }else if(AppContext.screenWidth>480){
            r2.setChartValuesTextSize(10);
        }else{
            r2.setChartValuesTextSize(10);
        }
        r2.setColor(Color.rgb(239, 93, 57));

        // buildDataset fills the two percentage series first; each addSeries at index 0 then
        // pushes the existing series back, so the final order is passengers, income, on-time rate,
        // realized rate.
        XYMultipleSeriesDataset dataset = buildDataset(titles,xList, values,ylabels);

        dataset.addSeries(0, sunSeries.toXYSeries());
        dataset.addSeries(0, waterSeries.toXYSeries());

        // Inserting r2 and then r at index 0 gives r to the passenger bars and r2 to the income
        // bars, mirroring the dataset order; swapping either pair of calls swaps the colors.
        renderer.addSeriesRenderer(0,r2 );
        renderer.addSeriesRenderer(0,r );

        // One type per series in dataset order, two bars then two lines; the final argument 2
        // equals the number of leading bar types.
        String[] types = new String[] { BarChart.TYPE, BarChart.TYPE,  LineChart.TYPE, LineChart.TYPE };
        return ChartFactory.getCombinedXYChartView(context, dataset, renderer, types,2);
    }

    @Override
    public Intent execute(Context context) {
        return null;
    }

}
