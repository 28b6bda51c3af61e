// Stand-in for the AChartEngine XY series with a value per point (a bubble's size) and its label.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYValueSeries extends XYSeries {

    private final List<Double> mValues = new ArrayList<Double>();

    public XYValueSeries(String title) {
        super(title);
    }

    public void add(double x, double y, double value, String label) {
        add(x, y, label);
        mValues.add(value);
    }

    public double getValue(int index) {
        return mValues.get(index);
    }
}
