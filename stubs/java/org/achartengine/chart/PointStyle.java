// Stand-in for the AChartEngine point styles: the shapes the chart classes pick for line points.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE, DIAMOND
}
