// Stand-in for the XCL-Charts line renderer's dot settings: keeps the ring's inner colour.
package org.xclcharts.renderer.line;

import android.graphics.Color;

public class PlotDot {

    private int mRingInnerColor = Color.WHITE;

    public int getRingInnerColor() {
        return mRingInnerColor;
    }

    public void setRingInnerColor(int color) {
        mRingInnerColor = color;
    }
}
