/*
 * Runs each AChartEngine chart builder on hand-made rows and reads back the series, types and
 * renderer kept by the chart-view stubs. The rows helper turns key/value arrays into the row maps
 * the builders take, and ys reads one series' y values. Most cases include a line_id 0 row with
 * outsized figures, so that any value leaking from it would show in the counts, the values or the
 * axis maximum.
 */
package org.achartengine.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartBuildersTest {

    /**
     * One application context from the Robolectric runner serves every builder call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Rows of key/value pairs: each String[] is one row, alternating key and value. */
    private static List<Map<String, Object>> rows(String[]... rows) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (String[] row : rows) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Keys and values alternate, so an odd-length row would throw
            // ArrayIndexOutOfBoundsException on row[i + 1]. Values stay Strings, e.g. "99", as the
            // builders receive them.
            for (int i = 0; i < row.length; i += 2) {
                map.put(row[i], row[i + 1]);
            }
            out.add(map);
        }
        return out;
    }

    private static double[] ys(XYMultipleSeriesDataset dataset, int series) {
        double[] out = new double[dataset.getSeriesAt(series).getItemCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = dataset.getSeriesAt(series).getY(i);
        }
        return out;
    }

    @Test
    public void combinedEventChartLeavesOutLineZero() {
        // The line_id 0 row has quantity 99; a y-axis maximum of 8 shows that this value was left
        // out entirely.
        GraphicalView view = new CombinedEventChart().getChartView(context, rows(
                new String[]{"line_id", "0", "incidentId", "9", "quantity", "99"},
                new String[]{"line_id", "2", "incidentId", "1", "quantity", "5"},
                new String[]{"line_id", "11", "quantity", "8"}), true);
        XYMultipleSeriesDataset dataset = view.getDataset();
        assertEquals(2, dataset.getSeriesCount());
        assertEquals("[1.0, 0.0]", java.util.Arrays.toString(ys(dataset, 0)));
        assertEquals("[5.0, 8.0]", java.util.Arrays.toString(ys(dataset, 1)));
        assertEquals(8.0, view.getRenderer().getYAxisMax(), 0);
        // each kept row's label stands at its own bars' x
        assertEquals(java.util.Arrays.asList("2号线", "11号线"), java.util.Arrays.asList(
                view.getRenderer().getXTextLabel(dataset.getSeriesAt(0).getX(0)),
                view.getRenderer().getXTextLabel(dataset.getSeriesAt(0).getX(1))));
    }

    @Test
    public void combinedTemperatureChartBuildsBarsAndLinesPerLine() {
        GraphicalView view = new CombinedTemperatureChart().getChartView(context, rows(
                new String[]{"line_id", "0", "SURVEY_passengers", "900", "SURVEY_income", "900",
                        "SURVEY_intime", "90", "SURVEY_realized", "90"},
                new String[]{"line_id", "2", "SURVEY_passengers", "30", "SURVEY_income", "40",
                        "SURVEY_intime", "98", "SURVEY_realized", "99"},
                new String[]{"line_id", "13", "SURVEY_passengers", "50", "SURVEY_income", "20",
                        "SURVEY_intime", "97", "SURVEY_realized", "96"}), false);
        // Four series, one per SURVEY figure, each with a matching entry in types.
        assertEquals(4, view.getDataset().getSeriesCount());
        assertEquals(4, view.getTypes().length);
        for (int s = 0; s < 4; s++) {
            assertEquals(2, view.getDataset().getSeriesAt(s).getItemCount());
        }
        // the passengers bars come first, without line 0's row
        assertArrayEquals(new double[]{30, 50}, ys(view.getDataset(), 0), 0);
    }

    @Test
    public void aloneCombinedTemperatureChartBuildsOnePointPerDate() {
        // Two dated rows with no line_id give two points in each series.
        GraphicalView view = new AloneCombinedTemperatureChart().getChartView(context, rows(
                new String[]{"date", "10月", "SURVEY_passengers", "30", "SURVEY_income", "40",
                        "SURVEY_intime", "98", "SURVEY_realized", "99"},
                new String[]{"date", "11月", "SURVEY_passengers", "35", "SURVEY_income", "45",
                        "SURVEY_intime", "97", "SURVEY_realized", "96"}));
        assertEquals(4, view.getDataset().getSeriesCount());
        assertEquals(2, view.getDataset().getSeriesAt(0).getItemCount());
        // the on-time line follows the two bars, its percentages scaled to the top income (45)
        assertArrayEquals(new double[]{98 * 0.45, 97 * 0.45}, ys(view.getDataset(), 2), 1e-9);
    }

    @Test
    public void aloneProductionChartBuildsFiveSeries() {
        // Five PRODUCTION figures per row give five series of two points each.
        GraphicalView view = new AloneProductionCombinedTemperatureChart().getChartView(context, rows(
                new String[]{"date", "10月", "PRODUCTION_passengers", "30", "PRODUCTION_exchange", "3",
                        "PRODUCTION_miles", "12", "PRODUCTION_runtimes", "98", "PRODUCTION_income", "40"},
                new String[]{"date", "11月", "PRODUCTION_passengers", "31", "PRODUCTION_exchange", "4",
                        "PRODUCTION_miles", "13", "PRODUCTION_runtimes", "97", "PRODUCTION_income", "41"}));
        assertEquals(5, view.getDataset().getSeriesCount());
        assertEquals(2, view.getDataset().getSeriesAt(4).getItemCount());
        // the miles bars come first
        assertArrayEquals(new double[]{12, 13}, ys(view.getDataset(), 0), 0);
    }

    @Test
    public void bubbleChartSkipsLineZeroAndPlacesMiles() {
        GraphicalView view = new ProductionBubbleChart().getChartView(context, rows(
                new String[]{"line_id", "0", "PRODUCTION_passengers", "1", "PRODUCTION_income", "1",
                        "PRODUCTION_miles", "1"},
                new String[]{"line_id", "2", "PRODUCTION_passengers", "30", "PRODUCTION_income", "40",
                        "PRODUCTION_miles", "12"},
                new String[]{"line_id", "11", "PRODUCTION_passengers", "35", "PRODUCTION_income", "45",
                        "PRODUCTION_miles", "18"}), true);
        assertEquals(1, view.getDataset().getSeriesCount());
        assertEquals("[12.0, 18.0]", java.util.Arrays.toString(ys(view.getDataset(), 0)));
    }
}
