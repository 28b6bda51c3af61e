// Stand-in for the AChartEngine chart renderer: keeps the series renderers and the chart-wide settings.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This stub extends nothing, while AChartEngine's class extends DefaultRenderer, which holds the
 * series renderers, titles, legend, margins, colours, and pan and zoom settings. A stub instance
 * can't be passed where a DefaultRenderer is expected. Apart from the series renderers, the X text
 * labels and the Y maximum, each value is only stored with no getter, so nothing reads it.
 */
public class XYMultipleSeriesRenderer {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
    private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();
    private String mChartTitle = "";
    private String mXTitle = "";
    private String mYTitle = "";
    private double mXAxisMin;
    private double mXAxisMax;
    private double mYAxisMin;
    private double mYAxisMax;
    private int mAxesColor = Color.LTGRAY;
    private int mLabelsColor = Color.LTGRAY;
    private int mXLabelsColor = Color.LTGRAY;
    private int mYLabelsColor = Color.LTGRAY;
    private float mPointSize = 3;
    private int mXLabels = 5;
    private int mYLabels = 5;
    private boolean mShowGrid;
    private boolean mShowGridY;
    private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
    private boolean mZoomButtonsVisible;
    private boolean mPanXEnabled = true;
    private boolean mPanYEnabled = true;
    private boolean mShowLegend = true;
    private float mLegendTextSize = 12;
    private float mLabelsTextSize = 10;
    private float mChartTitleTextSize = 15;
    private float mAxisTitleTextSize = 12;
    private int[] mMargins = new int[] { 20, 30, 10, 20 };
    private boolean mApplyBackgroundColor;
    private int mMarginsColor;
    private double mBarSpacing;
    private boolean mFitLegend;
    private int mSelectableBuffer = 15;
    private Orientation mOrientation = Orientation.HORIZONTAL;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public void addSeriesRenderer(int index, SimpleSeriesRenderer renderer) {
        mRenderers.add(index, renderer);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public String getXTextLabel(Double x) {
        return mXTextLabels.get(x);
    }

    public void setChartTitle(String title) {
        mChartTitle = title;
    }

    public void setXTitle(String title) {
        mXTitle = title;
    }

    public void setYTitle(String title) {
        mYTitle = title;
    }

    public void setXAxisMin(double min) {
        mXAxisMin = min;
    }

    public void setXAxisMax(double max) {
        mXAxisMax = max;
    }

    public void setYAxisMin(double min) {
        mYAxisMin = min;
    }

    /**
     * Returns 0 until it is set, because one field holds the whole Y range. AChartEngine keeps a
     * range per scale and reports an unset maximum with a marker value, which tells the chart to
     * fit that axis to the data.
     */
    public double getYAxisMax() {
        return mYAxisMax;
    }

    public void setYAxisMax(double max) {
        mYAxisMax = max;
    }

    public void setAxesColor(int color) {
        mAxesColor = color;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public void setXLabelsColor(int color) {
        mXLabelsColor = color;
    }

    /** Only one Y scale here, so the scale index is not kept. */
    public void setYLabelsColor(int scale, int color) {
        mYLabelsColor = color;
    }

    public void setPointSize(float size) {
        mPointSize = size;
    }

    public void setXLabels(int xLabels) {
        mXLabels = xLabels;
    }

    public void setYLabels(int yLabels) {
        mYLabels = yLabels;
    }

    public void setShowGrid(boolean showGrid) {
        mShowGrid = showGrid;
    }

    public void setShowGridY(boolean showGrid) {
        mShowGridY = showGrid;
    }

    public void setXLabelsAlign(Paint.Align align) {
        mXLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        mYLabelsAlign = align;
    }

    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    public void setShowLegend(boolean showLegend) {
        mShowLegend = showLegend;
    }

    public void setLegendTextSize(float textSize) {
        mLegendTextSize = textSize;
    }

    public void setLabelsTextSize(float textSize) {
        mLabelsTextSize = textSize;
    }

    public void setChartTitleTextSize(float textSize) {
        mChartTitleTextSize = textSize;
    }

    public void setAxisTitleTextSize(float textSize) {
        mAxisTitleTextSize = textSize;
    }

    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackgroundColor = apply;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public void setBarSpacing(double spacing) {
        mBarSpacing = spacing;
    }

    public void setFitLegend(boolean fit) {
        mFitLegend = fit;
    }

    public void setSelectableBuffer(int buffer) {
        mSelectableBuffer = buffer;
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
    }
}
