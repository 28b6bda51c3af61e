/*
 * Tests, with Robolectric, the duty-roster tab of MainActivity's contact page: its day label,
 * arrow buttons, date picker and six expandable groups filled from the test server. Every action
 * that starts a request goes through click or pick, which call settle. settle depends on
 * countTasks wrapping the AsyncTask executor, so RUNNING counts each task until it ends. people
 * flattens each group view and its first child into one space-joined string, which the tests
 * compare with DAY16 and DAY17.
 */
package com.calsatix.mom.koudaieryun.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** 联络信息's 值班表 tab: the day, its arrows and picker, and the six duty groups from getDutyList. */
public class DutyTest extends AppTestBase {

    /**
     * Expected groups for one roster day as title, name and phone; DAY17 holds the following day.
     */
    private static final List<String> DAY16 = Arrays.asList("领导 张建国 13900001001", "部门联系人 周敏 13900001006",
            "2号线线路经理 孙明 13900002001", "11号线线路经理 冯涛 13900003001", "13号线线路经理 杨帆 13900004001", "其他 钱坤 13900005001");
    private static final List<String> DAY17 = Arrays.asList("领导 李慧敏 13900001002", "部门联系人 黄海涛 13900001007",
            "2号线线路经理 吴婷 13900002002", "11号线线路经理 何丽 13900003002", "13号线线路经理 胡静 13900004002", "其他 邱枫 13900005002");

    /**
     * Shared by all tests; it returns to zero only after every wrapped task has ended, even when a
     * task throws.
     */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    /** AsyncTasks still run on the pool's threads, counted while they run. */
    @Before
    public void countTasks() {
        // Each task is counted before it is handed to the pool, so settle cannot see zero between
        // submit and start.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            RUNNING.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
    }

    @Test
    public void tabsSwitchAndTwoDaysShowTheirOwnSixPeopleWhoDial() throws Exception {
        String today = ReportNoticeTest.today("yyyy年MM月dd日");
        MainActivity main = dutyPage();
        TextView contacts = (TextView) main.findViewById(R.id.llxx_tv);
        TextView duty = (TextView) main.findViewById(R.id.zbb_tv);
        // The chosen tab's text uses the bg2 color and the other tab's text uses white.
        int selected = ContextCompat.getColor(main, R.color.bg2);
        int white = ContextCompat.getColor(main, R.color.white);
        assertEquals(View.GONE, main.findViewById(R.id.ll_1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_2).getVisibility());
        assertEquals(Arrays.asList(white, selected), Arrays.asList(contacts.getCurrentTextColor(), duty.getCurrentTextColor()));

        assertEquals(today, day(main));
        ExpandableListView groups = (ExpandableListView) main.findViewById(R.id.mListView11);
        // Months are zero-based, as in Calendar and DatePicker, so 11 is the twelfth month.
        pick(main, 2026, 11, 17);
        assertEquals("2026年12月17日", day(main));
        assertEquals(DAY17, people(groups));
        // The left arrow moves back one day and reloads that day's roster.
        click(main, R.id.selectDate_left);
        assertEquals("2026年12月16日", day(main));
        assertEquals(DAY16, people(groups));
        // tapping 其他's person starts the dialer with the phone shown
        groups.getExpandableListAdapter().getChildView(5, 0, true, null, groups).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900005001", dial.getDataString());
        click(main, R.id.selectDate_right);
        assertEquals("2026年12月17日", day(main));
        assertEquals(DAY17, people(groups));

        // Switching back to the contacts tab swaps the panel visibility and the two colors.
        contacts.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_2).getVisibility());
        assertEquals(Arrays.asList(selected, white), Arrays.asList(contacts.getCurrentTextColor(), duty.getCurrentTextColor()));
    }

    @Test
    public void dayWithoutRosterEmptiesTheGroupsArrowsRollOverAndNoServerKeepsThePeople() throws Exception {
        MainActivity main = dutyPage();
        ExpandableListView groups = (ExpandableListView) main.findViewById(R.id.mListView11);
        pick(main, 2026, 11, 16);
        assertEquals(DAY16, people(groups));
        // The server has no roster for this day, so the group titles remain but their people are
        // gone.
        pick(main, 2026, 11, 31);
        assertEquals(Arrays.asList("领导", "部门联系人", "2号线线路经理", "11号线线路经理", "13号线线路经理", "其他"), people(groups));
        // The right arrow rolls over the end of the month and the end of the year.
        click(main, R.id.selectDate_right);
        assertEquals("2027年01月01日", day(main));
        // the picker opens on the day shown
        main.findViewById(R.id.selectDate).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // getMonth is zero-based, so 0 here is January.
        assertEquals(Arrays.asList(2027, 0, 1), Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        ShadowDialog.getLatestDialog().dismiss();

        pick(main, 2026, 11, 16);
        assertEquals(DAY16, people(groups));
        // With no server, the arrow still moves the day and shows the failure toast, and the
        // previous people stay listed.
        noServer();
        click(main, R.id.selectDate_left);
        assertEquals("与服务器连接请求失败", toastText());
        assertEquals("2026年12月15日", day(main));
        assertEquals(DAY16, people(groups));
    }

    /** MainActivity with the drawer's 联络信息 page open (today's roster loaded) and its 值班表 tab chosen. */
    private static MainActivity dutyPage() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.llxx);
        main.findViewById(R.id.zbb_tv).performClick();
        return main;
    }

    /** Waits until the AsyncTasks started so far have run and delivered their results. */
    private static void settle() throws Exception {
        // Polls while running the main looper until no counted task is running; the extra idle
        // then delivers what the last task posted.
        waitFor(() -> RUNNING.get() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and settles the roster request it starts. */
    private static void click(Activity main, int id) throws Exception {
        main.findViewById(id).performClick();
        settle();
    }

    /** Chooses the day in the date picker and settles its roster request. */
    private static void pick(Activity main, int year, int month, int day) throws Exception {
        ReportNoticeTest.pick(main.getWindow().getDecorView(), year, month, day);
        settle();
    }

    private static String day(Activity main) {
        return ((TextView) main.findViewById(R.id.selectDate)).getText().toString();
    }

    /** Each group's title, followed by its person's name and phone where it has one. */
    private static List<String> people(ExpandableListView groups) {
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        List<String> out = new ArrayList<String>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // texts skips hidden and empty TextViews, so a group with no child yields only its
            // title.
            List<String> row = texts(adapter.getGroupView(g, false, null, groups));
            // Only the first child is read, since each group is expected to hold one person.
            if (adapter.getChildrenCount(g) > 0) {
                row.addAll(texts(adapter.getChildView(g, 0, true, null, groups)));
            }
            // Joined with spaces to match the form of DAY16 and DAY17.
            out.add(String.join(" ", row));
        }
        return out;
    }
}
