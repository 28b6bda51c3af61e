// Stand-in for the AChartEngine chart factory: wraps the dataset, renderer and series types in a GraphicalView.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    /** barCount, the number of bar series at the front, is already told by types, so it is not kept. */
    public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String[] types, int barCount) {
        return new GraphicalView(context, dataset, renderer, types);
    }

    public static GraphicalView getBubbleChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer, new String[] { "Bubble" });
    }
}
