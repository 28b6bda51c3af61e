/*
 * Tests the quality lists (QualityListActivity) and their detail screens, reached from the entries
 * of the statistics screen. Each entry starts the list with its own intent. The list's year (a
 * picker plus left and right arrows) and the title popup's type together pick the records, and
 * every change reloads through the task kept in the activity field `mQualityMessageTask`, which
 * each helper waits on before the next assertion. The screen, wait and row helpers come from
 * StatisticsTest.
 */
package com.calsatix.mom.koudaieryun.activity;

import static com.calsatix.mom.koudaieryun.activity.StatisticsTest.adapter;
import static com.calsatix.mom.koudaieryun.activity.StatisticsTest.idle;
import static com.calsatix.mom.koudaieryun.activity.StatisticsTest.openStatistics;
import static com.calsatix.mom.koudaieryun.activity.StatisticsTest.pickYear;
import static com.calsatix.mom.koudaieryun.activity.StatisticsTest.rows;
import static com.calsatix.mom.koudaieryun.activity.StatisticsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class QualityTest extends AppTestBase {

    /**
     * Name of the activity field holding the load task; it is passed to `StatisticsTest.idle`
     * after every action that reloads.
     */
    private static final String TASK = "mQualityMessageTask";

    /** The list the Statistics entry opens, with the entry's own intent, moved to 2026 through its year picker. */
    private static Activity list(Activity main, int entry) throws Exception {
        // The list is built from the intent the entry started, so the list type and extras are the
        // entry's own.
        main.findViewById(entry).performClick();
        Activity list = Robolectric.buildActivity(QualityListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the first load before opening the picker, and again after choosing 2026, so
        // later rows come from 2026 only.
        idle(list, TASK);
        list.findViewById(R.id.selectDate).performClick();
        pickYear(2026);
        idle(list, TASK);
        return list;
    }

    /** Picks an option of the title's popup and waits for the reload. */
    private static void choose(Activity list, int option) throws Exception {
        list.findViewById(R.id.title_ll).performClick();
        // The popup is read from the activity's private field `pop`, since it is not reachable
        // through the activity's views.
        PopupWindow pop = ReflectionHelpers.getField(list, "pop");
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(option).performClick();
        // Choosing an option must close the popup before the reload is awaited.
        assertFalse(pop.isShowing());
        idle(list, TASK);
    }

    private static void step(Activity list, int arrow) throws Exception {
        list.findViewById(arrow).performClick();
        idle(list, TASK);
    }

    /** The visible texts of the detail screen its row opens. */
    private static String detail(Activity list, int row) {
        // Clicking a row view starts the detail screen; it is built from that intent, so it shows
        // the row's own record.
        adapter(list).getView(row, null, null).performClick();
        Activity detail = Robolectric.buildActivity(QualityDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Visible texts joined with "|", so one assertion checks the whole sequence of labels and
        // values.
        return String.join("|", texts(detail.findViewById(android.R.id.content)));
    }

    @Test
    public void popupsAndYearArrowsChangeTheList() throws Exception {
        Activity main = openStatistics();
        Activity accidents = list(main, R.id.getQualityAccidentByCondition_a);
        assertEquals(Arrays.asList("2026-03-15 北郊车辆段"), rows(accidents));
        choose(accidents, R.id.BusinessReportType_003);
        assertEquals("E类", text(accidents, R.id.BusinessReportType_tv));
        assertEquals(Arrays.asList("2026-09-21 梅岭路站", "2026-11-30 明珠湾站"), rows(accidents));
        // The left arrow steps back one year (2026 → 2025) and keeps the chosen type E; 2024 has
        // no records, and the right arrow restores 2025's row.
        step(accidents, R.id.selectDate_left);
        assertEquals("2025年", text(accidents, R.id.selectDate));
        assertEquals(Arrays.asList("2025-11-02 西苑路站"), rows(accidents));
        // Changing the type keeps the year now shown, 2025.
        choose(accidents, R.id.BusinessReportType_002);
        assertEquals(Arrays.asList("2025-08-23 桃源路站"), rows(accidents));
        step(accidents, R.id.selectDate_left);
        assertEquals("2024年", text(accidents, R.id.selectDate));
        assertEquals(Arrays.asList(), rows(accidents));
        step(accidents, R.id.selectDate_right);
        assertEquals(Arrays.asList("2025-08-23 桃源路站"), rows(accidents));

        // A fresh list from another entry starts again at its default type, moved to 2026 by the
        // helper.
        Activity late = list(main, R.id.getQualityLateByCondition5);
        assertEquals(Arrays.asList("2026-02-18 13号线科技城", "2026-07-30 2号线望江门"), rows(late));
        choose(late, R.id.BusinessReportType_002);
        assertEquals("15分晚点", text(late, R.id.BusinessReportType_tv));
        assertEquals(Arrays.asList("2026-10-12 11号线明珠湾"), rows(late));
        choose(late, R.id.BusinessReportType_003);
        assertEquals("早班晚点", text(late, R.id.BusinessReportType_tv));
        assertEquals(Arrays.asList("2026-12-01 2号线东湖公园"), rows(late));
        step(late, R.id.selectDate_left);
        assertEquals(Arrays.asList("2025-12-03 13号线西苑路"), rows(late));
    }

    @Test
    public void rowsOpenTheDetailFormOfTheirKindWithItsWords() throws Exception {
        Activity main = openStatistics();
        // Entry `_e` lists the same two records the `_a` list showed after choosing option 003
        // (梅岭路站 and 明珠湾站).
        Activity accidents = list(main, R.id.getQualityAccidentByCondition_e);
        assertEquals("事故详情|日期|2026-09-21|线路名称|13号线|地点|梅岭路站|类型|E|影响|晚点1列次|原因|有责|内容|车门夹包",
                detail(accidents, 0));
        assertEquals("事故详情|日期|2026-11-30|线路名称|11号线|地点|明珠湾站|类型|E|影响|晚点2列次|原因|无责|内容|乘客擅闯轨行区",
                detail(accidents, 1));
        Activity late = list(main, R.id.getQualityLateByCondition5);
        // Each kind's detail form has its own labels: accidents show 地点 and 影响, late records 车站名称
        // and a 类型 spelled out in minutes.
        assertEquals("有责晚点详情|日期|2026-02-18|线路名称|13号线|车站名称|科技城|类型|5分钟晚点|原因|制动故障|内容|列车晚点5分钟",
                detail(late, 0));
        choose(late, R.id.BusinessReportType_002);
        // After a type change, the first row's detail follows the new type.
        assertTrue(detail(late, 0).contains("|类型|15分钟晚点|原因|牵引故障|"));
        choose(late, R.id.BusinessReportType_003);
        assertTrue(detail(late, 0).contains("|类型|早班晚点|原因|出库检查延误|"));
        assertEquals("有责清客详情|日期|2026-04-03|线路名称|11号线|车站名称|桃源路|原因|有责|内容|车门故障清客",
                detail(list(main, R.id.getQualityCleanPassengersByCondition), 0));
        assertEquals("有责救援详情|日期|2026-01-25|线路名称|11号线|地点|桃源路至明珠湾区间|影响|停运18分钟|原因|有责|内容|牵引故障救援",
                detail(list(main, R.id.getQualityRescueByCondition), 0));
        assertEquals("有责投诉详情|日期|2026-05-22|线路名称|13号线|车站名称|科技城|投诉类型|服务态度|投诉内容|问询无人应答|处理结果|加强岗位巡查",
                detail(list(main, R.id.getQualityComplaintByCondition), 0));
    }

    @Test
    public void failedLoadsToastAndListNothing() throws Exception {
        Activity main = openStatistics();
        main.findViewById(R.id.getQualityCleanPassengersByCondition).performClick();
        // Kept so the same entry's extras can be reused below, once altered and once unchanged.
        Intent intent = shadowOf(main).getNextStartedActivity();

        // The same entry's intent without its type: the server refuses with its message.
        Activity list = Robolectric.buildActivity(QualityListActivity.class,
                new Intent(intent).putExtra("type", "")).setup().get();
        idle(list, TASK);
        // The server's refusal reaches the user as a toast, and the list stays empty.
        assertEquals("缺少参数type", toastText());
        assertEquals(Arrays.asList(), rows(list));

        // With the unchanged intent but no reachable server, the usual connection-failure toast
        // shows and the list stays empty.
        noServer();
        list = Robolectric.buildActivity(QualityListActivity.class, intent).setup().get();
        idle(list, TASK);
        assertEquals("与服务器连接请求失败", toastText());
        assertEquals(Arrays.asList(), rows(list));
    }
}
