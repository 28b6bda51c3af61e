/*
 * Drives the 事件速报 drawer page of MainActivity through its date picker and arrows, and the
 * GetAccidentDetailActivity that a row tap starts. The shared ReportNoticeTest helpers open the
 * page, pick a date, read the shown day and rows, and idle the looper. The @Before step makes each
 * AsyncTask run inline, so a click's answer is in place once the looper idles. The second test
 * follows the failures: an unknown event id, a server error message and no server.
 */
package com.calsatix.mom.koudaieryun.activity;

import static com.calsatix.mom.koudaieryun.activity.ReportNoticeTest.click;
import static com.calsatix.mom.koudaieryun.activity.ReportNoticeTest.idle;
import static com.calsatix.mom.koudaieryun.activity.ReportNoticeTest.open;
import static com.calsatix.mom.koudaieryun.activity.ReportNoticeTest.pick;
import static com.calsatix.mom.koudaieryun.activity.ReportNoticeTest.rows;
import static com.calsatix.mom.koudaieryun.activity.ReportNoticeTest.shown;
import static com.calsatix.mom.koudaieryun.activity.ReportNoticeTest.tap;
import static com.calsatix.mom.koudaieryun.activity.ReportNoticeTest.today;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** 事件速报, a drawer page of MainActivity, and the GetAccidentDetailActivity its rows open. */
public class EventTest extends AppTestBase {

    @Before
    public void runTasksInTurn() {
        // Runnable::run executes each AsyncTask body on the calling thread, so a load finishes
        // inside the click instead of on a background pool the test would have to wait for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void eachDayListsItsEventsAndAnEventOpensItsDetail() {
        String day = today("yyyy年MM月dd日");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = open(main, R.id.sjsb);
        assertEquals(day, shown(page));

        // The month is zero-based as in DatePicker: 11 gives 2026年12月14日.
        pick(page, 2026, 11, 14);
        assertEquals("2026年12月14日", shown(page));
        assertEquals(asList("2号线望江门站道岔故障 2026-12-14 07:42", "11号线桃源路站乘客突发疾病 2026-12-14 17:20"), rows(page));
        click(page.findViewById(R.id.selectDate_right));
        assertEquals("2026年12月15日", shown(page));
        // A day without events empties the list rather than keeping the 14th's two rows.
        assertEquals(Collections.emptyList(), rows(page));
        click(page.findViewById(R.id.selectDate_right));
        assertEquals(asList("13号线科技城站大客流 2026-12-16 08:05", "11号线列车车门故障 2026-12-16 21:36"), rows(page));

        // Row 1 is the second of the 16th's rows, the 21:36 door fault, so the detail shows that
        // event.
        GetAccidentDetailActivity detail = detail(tap(main, page, 1));
        assertEquals("11号线列车车门故障", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(asList("发生时间:2026-12-16 21:36", "发生地点:11号线明珠湾站", "处置:清客后回段检修,晚点2列次"),
                rows(detail.findViewById(R.id.mListView)));

        pick(page, 2026, 11, 1);
        // From the 1st, the left arrow crosses into the previous month; the right arrow comes back
        // with the day zero-padded.
        click(page.findViewById(R.id.selectDate_left));
        assertEquals("2026年11月30日", shown(page));
        click(page.findViewById(R.id.selectDate_right));
        assertEquals("2026年12月01日", shown(page));
    }

    @Test
    public void unknownEventServerErrorAndNoServerAreTold() {
        Intent intent = new Intent().putExtra("title", "无此事件").putExtra("id", "E999");
        GetAccidentDetailActivity detail = detail(intent);
        assertEquals("未找到该事件", toastText());
        assertEquals(Collections.emptyList(), rows(detail.findViewById(R.id.mListView)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = open(main, R.id.sjsb);
        pick(page, 2026, 11, 14);
        // The server answers a name it does not know with status error and its message.
        System.setProperty("koudaieryun.server", System.getProperty("koudaieryun.server") + "/mobile/none?");
        click(page.findViewById(R.id.selectDate_right));
        assertEquals("未知接口:none", toastText());
        // The failed load leaves the 14th's two rows on the page.
        assertEquals(2, rows(page).size());

        noServer();
        click(page.findViewById(R.id.selectDate_right));
        assertEquals("与服务器连接请求失败", toastText());
        // Clearing toasts first makes the next check read the detail activity's own toast, not the
        // identical one the page just showed.
        ShadowToast.reset();
        detail(intent);
        assertEquals("与服务器连接请求失败", toastText());
    }

    private static GetAccidentDetailActivity detail(Intent intent) {
        GetAccidentDetailActivity detail = Robolectric.buildActivity(GetAccidentDetailActivity.class, intent).setup().get();
        // setup leaves posted results on the paused main looper; idling applies them before the
        // caller reads the views.
        idle();
        return detail;
    }
}
