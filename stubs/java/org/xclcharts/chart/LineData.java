// Stand-in for the XCL-Charts line chart's series data: keeps what it is given; view.LineChart01View draws from it.
package org.xclcharts.chart;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.line.PlotLine;

import java.util.List;

public class LineData {

    private final List<Double> mLinePoint;
    private final int mLineColor;
    private final PlotLine mPlotLine = new PlotLine();
    private final Paint mDotLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mLabelVisible;
    private XEnum.DotStyle mDotStyle = XEnum.DotStyle.DOT;
    private float mDotRadius;

    /**
     * The key is ignored here. XCL-Charts keeps it as the line's label, which its legend shows.
     */
    public LineData(String key, List<Double> dataSeries, int color) {
        mLinePoint = dataSeries;
        mLineColor = color;
        mPlotLine.getDotPaint().setColor(color);
    }

    public List<Double> getLinePoint() {
        return mLinePoint;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public PlotLine getPlotLine() {
        return mPlotLine;
    }

    public Paint getDotLabelPaint() {
        return mDotLabelPaint;
    }

    public boolean getLabelVisible() {
        return mLabelVisible;
    }

    public void setLabelVisible(boolean visible) {
        mLabelVisible = visible;
    }

    public XEnum.DotStyle getDotStyle() {
        return mDotStyle;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        mDotStyle = style;
    }

    public float getDotRadius() {
        return mDotRadius;
    }

    public void setDotRadius(float radius) {
        mDotRadius = radius;
    }
}
