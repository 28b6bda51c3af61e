// Stand-in for the XCL-Charts line renderer's per-line drawing settings: keeps the dot paint and dot settings.
package org.xclcharts.renderer.line;

import android.graphics.Paint;

public class PlotLine {

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PlotDot mPlotDot = new PlotDot();

    public Paint getDotPaint() {
        return mDotPaint;
    }

    public PlotDot getPlotDot() {
        return mPlotDot;
    }
}
