// Stand-in for the AChartEngine XY series: a titled list of points, each with an optional text label.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {

    private final String mTitle;
    private final List<Double> mX = new ArrayList<Double>();
    private final List<Double> mY = new ArrayList<Double>();
    private final List<String> mLabels = new ArrayList<String>();

    public XYSeries(String title) {
        mTitle = title;
    }

    public void add(double x, double y) {
        add(x, y, null);
    }

    /**
     * Points stay in the order they were added, duplicates included; AChartEngine's XYSeries keeps
     * them sorted by x.
     */
    public void add(double x, double y, String label) {
        mX.add(x);
        mY.add(y);
        mLabels.add(label);
    }

    public String getTitle() {
        return mTitle;
    }

    public int getItemCount() {
        return mX.size();
    }

    public double getX(int index) {
        return mX.get(index);
    }

    public double getY(int index) {
        return mY.get(index);
    }

    public String getLabel(int index) {
        return mLabels.get(index);
    }
}
