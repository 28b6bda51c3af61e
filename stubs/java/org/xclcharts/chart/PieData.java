// Stand-in for the XCL-Charts pie chart's slice data: keeps what it is given; view.PieChart01View draws from it.
package org.xclcharts.chart;

public class PieData {

    private final String mLabel;
    private final double mPercentage;
    private final int mSliceColor;

    public PieData(String key, String label, double percentage, int color) {
        mLabel = label;
        mPercentage = percentage;
        mSliceColor = color;
    }

    public String getLabel() {
        return mLabel;
    }

    public double getPercentage() {
        return mPercentage;
    }

    public int getSliceColor() {
        return mSliceColor;
    }
}
