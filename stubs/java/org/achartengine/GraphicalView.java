// Stand-in for the AChartEngine chart view: keeps the dataset, renderer and series types, and draws each
// series plainly as a line through its points in its renderer's colour, within the renderer's axis ranges.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {

    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final String[] mTypes;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String[] types) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
        mTypes = types;
        mPaint.setStrokeWidth(3);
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double xRange = mRenderer.getXAxisMax() - mRenderer.getXAxisMin();
        double yRange = mRenderer.getYAxisMax() - mRenderer.getYAxisMin();
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            mPaint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
            for (int k = 1; k < series.getItemCount(); k++) {
                canvas.drawLine(
                        (float) ((series.getX(k - 1) - mRenderer.getXAxisMin()) / xRange * getWidth()),
                        (float) (getHeight() - (series.getY(k - 1) - mRenderer.getYAxisMin()) / yRange * getHeight()),
                        (float) ((series.getX(k) - mRenderer.getXAxisMin()) / xRange * getWidth()),
                        (float) (getHeight() - (series.getY(k) - mRenderer.getYAxisMin()) / yRange * getHeight()),
                        mPaint);
            }
        }
    }
}
