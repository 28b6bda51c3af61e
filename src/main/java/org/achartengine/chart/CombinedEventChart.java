/*
 * Builds a two-bar chart with one category per line_id, comparing a count taken from incidentId
 * with the quantity field for each row whose line_id is not "0". It creates its own renderer and
 * dataset rather than using buildRenderer and buildDataset. The two SimpleSeriesRenderers added at
 * the end are therefore the only series renderers, and they must stay aligned with the two series
 * by index. Text sizes and margins step down with AppContext.screenWidth at the 1280, 880 and 480
 * thresholds.
 */
package org.achartengine.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import com.calsatix.mom.koudaieryun.AppContext;

import io.vov.vitamio.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class CombinedEventChart extends AbstractDemoChart {

    @Override
    public String getName() {
        return "Combined temperature";
    }

    @Override
    public String getDesc() {
        return "The average temperature in 2 Greek islands, water temperature and sun shine hours (combined chart)";
    }
    /**
     * Each row needs a line_id string and a numeric quantity string; a null line_id, or a null or
     * non-numeric quantity, makes the method throw.
     */
    public GraphicalView getChartView(Context context, List<Map<String, Object>> datas, final boolean sDayting) {

        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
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
        //根据屏幕
        if(AppContext.screenWidth>1280){
            renderer.setLegendTextSize(25);
        }else if(AppContext.screenWidth>880){
            renderer.setLegendTextSize(20);
        }else if(AppContext.screenWidth>480){
            renderer.setLegendTextSize(15);
        }else{
            renderer.setLegendTextSize(10);
        }
        renderer.setSelectableBuffer(60); //点击柱状rect时偏移范围大小
        CategorySeries waterSeries = new CategorySeries("晚点");
        CategorySeries sunSeries = new CategorySeries("清客");
        double[] xValues = new double[datas.size()];
        double maxValue=0;
        int kept = 0;
        for (int i = 0; i < datas.size(); i++) {
            Map<String, Object> datasMap = datas.get(i);
            String lineId=(String) datasMap.get("line_id");
            // Skipped rows get no bars and no label; a kept row's label goes to its bars' x, the
            // count of rows kept so far.
            if(lineId.equals("0")){continue;}

            String incidentId=(String) datasMap.get("incidentId");
            // A missing incidentId counts as 0, so the line still gets a zero-height bar and both
            // series stay the same length.
            if(incidentId==null){incidentId="0";}
            String quantity=(String) datasMap.get("quantity");
            // Running maximum of quantity starting from 0: quantities "3", "11", "7" leave
            // maxValue at 11, the Y axis top.
            BigDecimal big1 = new BigDecimal(maxValue);
            BigDecimal big2 = new BigDecimal(quantity);

            if ((big1.compareTo(big2))<0){
                maxValue=big2.doubleValue();
            }

            waterSeries.add(Double.parseDouble(incidentId));
            sunSeries.add(Double.parseDouble(quantity));
            // Example: line_id values "0", "3", "5" give 3号线 at x 1 and 5号线 at x 2.
            xValues[i] = ++kept;
            renderer.addXTextLabel(xValues[i], lineId + "号线");
        }
        // The X window from 0.5 to 9.5 shows nine lines at once; any more are reached by panning.
        setChartSettings(renderer, "", "", "", 0.5, 9.5, 0, maxValue, Color.LTGRAY, Color.BLACK);
        //根据屏幕
        if(AppContext.screenWidth>1280){
            // Label size and margins are set after setChartSettings and grow together, so larger
            // axis text still fits.
            renderer.setLabelsTextSize(25);
            renderer.setMargins(new int[] {3, 50, 50, 3});
        }else if(AppContext.screenWidth>880){
            renderer.setLabelsTextSize(20);
            renderer.setMargins(new int[] {3, 40, 40, 3});
        }else if(AppContext.screenWidth>480){
            renderer.setLabelsTextSize(15);
            renderer.setMargins(new int[] {3, 25, 25, 3});
        }else{
            renderer.setLabelsTextSize(10);
            renderer.setMargins(new int[] {3, 20, 15, 3});
        }
        renderer.setXLabelsColor(Color.BLACK);
        renderer.setYLabelsColor(0, Color.BLACK);
        SimpleSeriesRenderer r = new SimpleSeriesRenderer();
        r.setColor(Color.rgb(0, 210, 250));
        r.setDisplayChartValues(true);
        r.setChartValuesTextAlign(Paint.Align.RIGHT);
        //根据屏幕
        if(AppContext.screenWidth>1280){
            r.setChartValuesTextSize(25);
        }else if(AppContext.screenWidth>880){
            r.setChartValuesTextSize(20);
        }else if(AppContext.screenWidth>480){
            r.setChartValuesTextSize(15);
        }else{
            r.setChartValuesTextSize(10);
        }

        r.setGradientEnabled(true);
        r.setGradientStart(0,Color.rgb(143, 242, 251));
        // With maxValue 11 the gradient stop sits at 5.5.
        r.setGradientStop(maxValue/2, Color.rgb(0, 130, 227));

        //第二个图
        SimpleSeriesRenderer r2 = new SimpleSeriesRenderer();
        r2.setDisplayChartValues(true);
        //根据屏幕
        if(AppContext.screenWidth>1280){
            r2.setChartValuesTextSize(25);
        }else if(AppContext.screenWidth>880){
            r2.setChartValuesTextSize(20);
        }else if(AppContext.screenWidth>480){
            r2.setChartValuesTextSize(15);
        }else{
            r2.setChartValuesTextSize(10);
        }

        r2.setColor(Color.rgb(239, 93, 57));

        // Each insert at index 0 puts the new series in front, so incident counts come first and
        // quantities second; the renderer inserts below follow the same rule, pairing r with the
        // incident bars and r2 with the quantities.
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(0, sunSeries.toXYSeries());
        dataset.addSeries(0, waterSeries.toXYSeries());

        renderer.addSeriesRenderer(0,r2 );
        renderer.addSeriesRenderer(0,r );

        // One bar type per series; the final argument 2 equals the number of bar types.
        String[] types = new String[] { BarChart.TYPE, BarChart.TYPE};
        return ChartFactory.getCombinedXYChartView(context, dataset, renderer, types,2);
    }

    @Override
    public Intent execute(Context context) {
        return null;
    }

}
