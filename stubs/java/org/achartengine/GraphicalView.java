// Stand-in for the AChartEngine chart view: keeps the dataset, renderer and series types it is given;
// no renderer here, so it draws nothing.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {

    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final String[] mTypes;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String[] types) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
        mTypes = types;
    }

    public XYMultipleSeriesDataset getDataset() {
        return mDataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return mRenderer;
    }

    public String[] getTypes() {
        return mTypes;
    }
}
