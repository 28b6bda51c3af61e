// Stand-in for the AChartEngine category series: a titled list of values, one per category.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

    private final String mTitle;
    private final List<Double> mValues = new ArrayList<Double>();

    public CategorySeries(String title) {
        mTitle = title;
    }

    public void add(double value) {
        mValues.add(value);
    }

    /** The values as an XY series, the n-th value at x = n (counting from 1). */
    public XYSeries toXYSeries() {
        XYSeries xySeries = new XYSeries(mTitle);
        for (int i = 0; i < mValues.size(); i++) {
            xySeries.add(i + 1, mValues.get(i));
        }
        return xySeries;
    }
}
