/*
 * Checks the 运营统计 page of MainActivity in Robolectric against the test server's figures.
 * openStatistics opens the page, and pick drives the year picker and waits on the page's fetch
 * task. The chart helpers then read the xclcharts data back by reflection, and text and rows read
 * the screen. The first test follows each entry button into QualityListActivity with the Intent it
 * started. The second test checks that a failed fetch only toasts and leaves the last drawing in
 * place.
 */
package com.calsatix.mom.koudaieryun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xclcharts.chart.LineData;
import org.xclcharts.chart.PieData;

public class StatisticsTest extends AppTestBase {

    /** MainActivity with its 运营统计 drawer page open, after the home page's own run-index fetch. */
    static Activity openStatistics() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object home = ReflectionHelpers.getField(main, "mHomePage");
        // The home page starts its own fetch, so the test waits for it to finish before clearing
        // toasts; otherwise a late toast from that fetch could be read as the statistics page's.
        waitFor(() -> ReflectionHelpers.getField(home, "mGetRunIndexTask") == null);
        // Clears earlier toasts so toastText later sees only what the statistics page shows.
        ShadowToast.reset();
        main.findViewById(R.id.yytj).performClick();
        return main;
    }

    /** Sets the latest date picker to 1 January of the year and confirms it, as the user would. */
    static void pickYear(int year) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, as in Calendar; only the year matters to the page.
        dialog.updateDate(year, 0, 1);
        // Clicking the positive button fires the dialog's date-set listener, as a user's confirm
        // would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the activity's task field is cleared (its onPostExecute ran). */
    static void idle(Object owner, String taskField) throws Exception {
        waitFor(() -> ReflectionHelpers.getField(owner, taskField) == null);
    }

    /**
     * A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, so it is
     * unwrapped here and getCount and getView cover only the data rows.
     */
    static ListAdapter adapter(Activity a) {
        ListAdapter adapter = ((ListView) a.findViewById(R.id.mListView)).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The list's rows as "date text". */
    static List<String> rows(Activity a) {
        ListAdapter adapter = adapter(a);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row's texts are joined with single spaces, giving strings such as "2026-03-15
            // 北郊车辆段" to compare with the entries table.
            out.add(String.join(" ", texts(adapter.getView(i, null, null))));
        }
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View chart(Activity main, int container) {
        ViewGroup group = (ViewGroup) main.findViewById(container);
        // Exactly one child is required, so each redraw must replace the old chart rather than add
        // to it; assertSame in the failure test relies on this single child.
        assertEquals(1, group.getChildCount());
        return group.getChildAt(0);
    }

    /** "label=percentage" of each slice the pie was given. */
    private static List<String> pie(Activity main, int container) {
        List<String> out = new ArrayList<String>();
        for (PieData d : ReflectionHelpers.<List<PieData>>getField(chart(main, container), "mChartData")) {
            // The int cast truncates, so a 99.2 slice is compared as 99.
            out.add(d.getLabel() + "=" + (int) d.getPercentage());
        }
        return out;
    }

    /** The points of the line and, after them, its month labels. */
    private static List<Object> line(Activity main, int container) {
        View view = chart(main, container);
        List<LineData> data = ReflectionHelpers.getField(view, "mChartData");
        // Each trend chart must hold a single line; its points come first in the result, then the
        // x labels, e.g. 99.95, 99.91, 99.94, "10月", "11月", "12月".
        assertEquals(1, data.size());
        List<Object> out = new ArrayList<Object>(data.get(0).getLinePoint());
        out.addAll(ReflectionHelpers.<List<String>>getField(view, "mLabels"));
        return out;
    }

    private static void pick(Activity main, int year) throws Exception {
        // The page object is fetched before the click so that idle can watch its own
        // mGetRunIndexTask field.
        Object statistics = ReflectionHelpers.getField(main, "mStatistics");
        // title_right opens the year picker that pickYear then fills in and confirms.
        main.findViewById(R.id.title_right).performClick();
        pickYear(year);
        idle(statistics, "mGetRunIndexTask");
    }

    @Test
    public void drawsTheServerFiguresOfThePickedYearAndItsEntriesListThatYearsRecords() throws Exception {
        // Before any year is picked, the page is expected to pass the current year to the lists it
        // opens.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Activity main = openStatistics();
        assertEquals("运营统计", text(main, R.id.title));
        main.findViewById(R.id.getQualityRescueByCondition).performClick();
        // getNextStartedActivity takes the Intent off Robolectric's queue, so each later click is
        // read fresh.
        assertEquals(year, shadowOf(main).getNextStartedActivity().getIntExtra("year", 0));

        pick(main, 2025);
        // The remaining-part label is built with float subtraction, so the expected text carries
        // the float's full printed digits rather than a rounded 0.8.
        assertEquals(Arrays.asList("99.2%\n 年完成=99", (100 - 99.2f) + "%\n 年剩余=1"), pie(main, R.id.detil_chart_ll1));
        assertEquals(Arrays.asList("98.6%\n年完成=98", (100 - 98.6f) + "%\n年剩余=2"), pie(main, R.id.detil_chart_ll2));
        assertEquals(Arrays.asList(99.95, 99.91, 99.94, "10月", "11月", "12月"), line(main, R.id.detil_chart_ll3));
        assertEquals(Arrays.asList(99.9, 99.86, 99.89, "10月", "11月", "12月"), line(main, R.id.detil_chart_ll4));
        assertEquals("99.2%已完成", text(main, R.id.PassengerNum));
        assertEquals("98.6%已完成", text(main, R.id.incomeNum));
        assertEquals("年累计:\n11.9亿人", text(main, R.id.passenger));
        assertEquals("年目标:\n12亿人", text(main, R.id.passenger2));
        assertEquals("年累计:\n27.6亿元", text(main, R.id.income));
        assertEquals("年平均:99.88%", text(main, R.id.scheduleRate));
        assertEquals("年目标:99.5%", text(main, R.id.baseScheduleRate));
        assertEquals("年平均:99.93%", text(main, R.id.cashRate));
        assertEquals("年目标:99.8%", text(main, R.id.baseCashRate));
        assertEquals("1起", text(main, R.id.rescue));
        assertEquals("基础≤3起,绩效≤2起", text(main, R.id.baseRescue));
        assertEquals("基础≤1起,绩效≤0起", text(main, R.id.baseAccidentC));
        assertEquals("基础≤6起,绩效≤4起", text(main, R.id.baseLate5));

        // Picking a second year must redraw every chart and text; 2026 differs from 2025 in all of
        // them, including the passenger target.
        pick(main, 2026);
        assertEquals(Arrays.asList("94.4%\n 年完成=94", (100 - 94.4f) + "%\n 年剩余=6"), pie(main, R.id.detil_chart_ll1));
        assertEquals(Arrays.asList("93.9%\n年完成=93", (100 - 93.9f) + "%\n年剩余=7"), pie(main, R.id.detil_chart_ll2));
        assertEquals(Arrays.asList(99.92, 99.89, 99.9, "9月", "10月", "11月"), line(main, R.id.detil_chart_ll3));
        assertEquals(Arrays.asList(99.85, 99.83, 99.86, "9月", "10月", "11月"), line(main, R.id.detil_chart_ll4));
        assertEquals("年目标:\n12.5亿人", text(main, R.id.passenger2));
        assertEquals(Arrays.asList("2起", "2起", "2起", "1起", "2起", "1起", "1起", "2起"), Arrays.asList(
                text(main, R.id.complaint), text(main, R.id.rescue), text(main, R.id.cleanPassengers),
                text(main, R.id.late15), text(main, R.id.late5), text(main, R.id.accidentC),
                text(main, R.id.accidentD), text(main, R.id.accidentE)));

        // Each entry holds the button to click, the expected list title, the expected type text
        // (null where none is checked) and then the expected rows.
        Object[][] entries = {
            {R.id.getQualityAccidentByCondition_a, "事故", "C类", "2026-03-15 北郊车辆段"},
            {R.id.getQualityAccidentByCondition_d, "事故", "D类", "2026-06-09 东湖公园站"},
            {R.id.getQualityAccidentByCondition_e, "事故", "E类", "2026-09-21 梅岭路站", "2026-11-30 明珠湾站"},
            {R.id.getQualityLateByCondition5, "有责晚点", "5分晚点", "2026-02-18 13号线科技城", "2026-07-30 2号线望江门"},
            {R.id.getQualityLateByCondition10, "有责晚点", "15分晚点", "2026-10-12 11号线明珠湾"},
            {R.id.getQualityCleanPassengersByCondition, "有责清客", null, "2026-04-03 11号线桃源路", "2026-10-28 13号线梅岭路"},
            {R.id.getQualityComplaintByCondition, "有责投诉", null, "2026-05-22 13号线科技城", "2026-11-06 2号线文华广场"},
            {R.id.getQualityRescueByCondition, "有责救援", null, "2026-01-25 11号线桃源路至明珠湾区间", "2026-09-02 13号线科技城站"},
        };
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The list activity is built from the Intent that the page started, so it receives
            // whatever year and type the page put into it.
            Activity list = Robolectric.buildActivity(QualityListActivity.class, intent).setup().get();
            idle(list, "mQualityMessageTask");
            assertEquals(entry[1], text(list, R.id.title));
            if (entry[2] != null) {
                assertEquals(entry[2], text(list, R.id.BusinessReportType_tv));
            }
            // The list must show the year picked on the statistics page, not the current year.
            assertEquals("2026年", text(list, R.id.selectDate));
            // Elements from index 3 on are the expected rows; an entry with no rows there would
            // require an empty list.
            assertEquals(Arrays.asList(entry).subList(3, entry.length), rows(list));
        }
    }

    @Test
    public void aFailedFetchToastsAndKeepsTheDrawing() throws Exception {
        Activity main = openStatistics();
        pick(main, 2025);
        // The chart view from a good fetch is kept so later checks can require the very same
        // object.
        View pie = chart(main, R.id.detil_chart_ll1);

        // No figures exist for 2024, so the page must toast and keep the 2025 drawing and texts.
        pick(main, 2024);
        assertEquals("未找到该年度的运营指标", toastText());
        assertSame(pie, chart(main, R.id.detil_chart_ll1));
        assertEquals("99.2%已完成", text(main, R.id.PassengerNum));

        // With the server gone, the fetch fails at the connection rather than returning an empty
        // year, so a different toast is expected.
        noServer();
        pick(main, 2026);
        assertEquals("与服务器连接请求失败", toastText());
        assertSame(pie, chart(main, R.id.detil_chart_ll1));
    }
}
