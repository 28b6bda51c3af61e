// Stand-in for the AChartEngine series renderer: keeps one series' drawing settings.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Each setting is only stored and has no getter, so nothing reads it back. AChartEngine's renderer
 * gives a getter for each one.
 */
public class SimpleSeriesRenderer {

    private int mColor = Color.BLUE;
    private boolean mDisplayChartValues;
    private Paint.Align mChartValuesTextAlign = Paint.Align.CENTER;
    private float mChartValuesTextSize = 10;
    private boolean mGradientEnabled;
    private double mGradientStartValue;
    private int mGradientStartColor;
    private double mGradientStopValue;
    private int mGradientStopColor;

    public void setColor(int color) {
        mColor = color;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        mChartValuesTextAlign = align;
    }

    public void setChartValuesTextSize(float textSize) {
        mChartValuesTextSize = textSize;
    }

    public void setGradientEnabled(boolean enabled) {
        mGradientEnabled = enabled;
    }

    public void setGradientStart(double start, int color) {
        mGradientStartValue = start;
        mGradientStartColor = color;
    }

    public void setGradientStop(double stop, int color) {
        mGradientStopValue = stop;
        mGradientStopColor = color;
    }
}
