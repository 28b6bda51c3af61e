// Stand-in for the AChartEngine XY series renderer: keeps a line's width, point style and per-point colours.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.util.List;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

    private float mLineWidth = 1;
    private boolean mFillPoints;
    private PointStyle mPointStyle;
    private List<Integer> mColorIndex;

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setFillPoints(boolean fill) {
        mFillPoints = fill;
    }

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    /** One colour per point, in the order the points were added. */
    public void setmColorIndex(List<Integer> colorIndex) {
        mColorIndex = colorIndex;
    }
}
