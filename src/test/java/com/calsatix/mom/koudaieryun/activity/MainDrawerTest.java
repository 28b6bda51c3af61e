/*
 * Works MainActivity's navigation drawer: opening it from title_left, tapping entries that swap
 * the single page inside content_main_ll, the title and report-type bar each page sets, the
 * folding entry groups, what title_right does on each page, and the order in which back closes
 * things. The drawer's animation is driven by stepping the paused main looper one 16 ms frame at a
 * time and calling computeScroll until it settles. @Before builds the activity and waits for the
 * home page's run index, which 运营统计 later shows.
 */
package com.calsatix.mom.koudaieryun.activity;

import static com.calsatix.mom.koudaieryun.activity.StartLoginTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.view.SlidingLayer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9: MainActivity's drawer, its entries and the title bar. */
public class MainDrawerTest extends AppTestBase {

    /**
     * Set anew by startMain before each test; drawer and nav come from main's layout.
     */
    private MainActivity main;
    private DrawerLayout drawer;
    private View nav;

    @Before
    public void startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        nav = main.findViewById(R.id.nav_view);
        // the home page's getRunIndex (this year: records hold 2026) stores what 运营统计 shows
        waitFor(() -> text(R.id.jjzb1).length() > 0);
    }

    @Test
    public void eachEntryOpensItsPageWithItsData() throws Exception {
        // List id 0 means there is no list to wait for, and open returns the page itself.
        open(R.id.yytj, "运营统计", false, 0);
        assertEquals("94.4%已完成", text(R.id.PassengerNum));
        // date pages start at today; that the day's (maybe empty) answer arrives shows updateData ran
        open(R.id.yybb, "运营报表", true, R.id.mListView2);
        assertEquals("日报", text(R.id.BusinessReportType_tv));
        assertRows(open(R.id.zdsg, "重大施工", false, R.id.mListView3), 3, "2号线文华广场站出入口改造");
        assertRows(open(R.id.ccxx, "线路列表", false, R.id.mListView4), 3, "青松路 ~ 东湖公园");
        assertRows(open(R.id.zct, "站场图", false, R.id.mListView5), 4, "青松路停车场");
        assertRows(open(R.id.pxt, "配线图", false, R.id.mListView6), 3, "北郊站 ~ 金沙大道");
        open(R.id.sjsb, "事件速报", false, R.id.mListView7);
        View cameras = open(R.id.ssxx, "实时信息", false, R.id.mListView14);
        // The camera list fills after spjk is tapped; one frame lets its rows lay out.
        main.findViewById(R.id.spjk).performClick();
        frame();
        assertRows(cameras, 6, "青松路站厅摄像机");
        open(R.id.gzts, "工作提示", true, R.id.mListView8);
        assertEquals("全部", text(R.id.BusinessReportType_tv));
        open(R.id.llxx, "联络信息", false, R.id.mListView11);
        // The home entry brings back the home page with its three latest events.
        assertRows(open(R.id.homepage, "示例运营公司", false, R.id.mListView), 3, "11号线列车车门故障");
    }

    @Test
    public void drawerMovesContentFoldsGroupsAndTitleRightFollowsPage() throws Exception {
        View content = drawer.getChildAt(0);
        main.findViewById(R.id.title_left).performClick();
        settle(true);
        assertTrue(nav.getWidth() > 0);
        // With the drawer open, the content is shifted right by the drawer's full width, within
        // one pixel.
        assertEquals(nav.getWidth(), content.getTranslationX(), 1);
        // Each pair is a group header and the entries it folds: one tap hides them and a second
        // shows them again.
        for (int[] group : new int[][] {{R.id.yysc, R.id.yysc_ll}, {R.id.xlxx, R.id.xlxx_ll}}) {
            View entries = nav.findViewById(group[1]);
            assertEquals(View.VISIBLE, entries.getVisibility());
            nav.findViewById(group[0]).performClick();
            assertEquals(View.GONE, entries.getVisibility());
            nav.findViewById(group[0]).performClick();
            assertEquals(View.VISIBLE, entries.getVisibility());
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(false);
        assertEquals(0, content.getTranslationX(), 1);

        // On the home page, title_right opens the push message list.
        main.findViewById(R.id.title_right).performClick();
        assertPushListStarted();
        open(R.id.yytj, "运营统计", false, 0);
        main.findViewById(R.id.title_right).performClick();
        // On 运营统计 it shows a date picker instead and starts nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // reopening the drawer gives title_right back to the push list
        open(R.id.zdsg, "重大施工", false, R.id.mListView3);
        main.findViewById(R.id.title_right).performClick();
        assertPushListStarted();
    }

    @Test
    public void backClosesDrawerThenLayerThenAsksToLeave() throws Exception {
        SlidingLayer layer = (SlidingLayer) main.findViewById(R.id.right_sliding_layer);
        main.findViewById(R.id.jjzb_view).performClick();
        main.findViewById(R.id.title_left).performClick();
        settle(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Each back press is consumed: first it closes the drawer while the layer stays open, then
        // it closes the layer with no dialog, and only then asks to leave.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        settle(false);
        assertTrue(layer.isOpened());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(layer.isOpened());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // 取消 closes the question and the screen stays
        assertFalse(answer("您确定要退出吗?", DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(main.isFinishing());
    }

    /** Opens the drawer from title_left, taps the entry and checks title, bar and page; waits for the page's list data. */
    private View open(int entry, String title, boolean bar, int list) throws Exception {
        main.findViewById(R.id.title_left).performClick();
        settle(true);
        nav.findViewById(entry).performClick();
        ViewGroup content = (ViewGroup) main.findViewById(R.id.content_main_ll);
        // The entry replaces the page, so content holds exactly one child.
        assertEquals(1, content.getChildCount());
        View page = content.getChildAt(0);
        AtomicBoolean arrived = new AtomicBoolean();
        // The observer is registered before settle idles the looper, so an answer posted while the
        // drawer closes still sets arrived.
        if (list != 0) {
            ((AdapterView<?>) page.findViewById(list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    arrived.set(true);
                }
            });
        }
        settle(false);
        assertEquals(title, text(R.id.title));
        assertEquals(bar ? View.VISIBLE : View.GONE, main.findViewById(R.id.BusinessReportType).getVisibility());
        if (list != 0) {
            waitFor(arrived::get);
            // One frame after the data arrives lets the list lay out its rows.
            frame();
        }
        return list == 0 ? page : page.findViewById(list);
    }

    private static void assertRows(View list, int count, String shown) {
        assertEquals(count, ((AdapterView<?>) list).getCount());
        // The message carries the row texts, so a failure shows what was listed.
        assertTrue(texts(list) + "", texts(list).contains(shown));
    }

    private void assertPushListStarted() {
        assertEquals(PushMessageListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the drawer's animation a frame at a time until it is fully open or closed. */
    private void settle(boolean open) {
        // At most 300 frames, about 4.8 s of looper time; open and visible must both match,
        // because a drawer still sliding can be visible without being open. computeScroll carries
        // DrawerLayout's settling scroll on by one frame.
        for (int i = 0; i < 300 && (drawer.isDrawerOpen(Gravity.START) != open || drawer.isDrawerVisible(Gravity.START) != open); i++) {
            frame();
            drawer.computeScroll();
        }
        assertEquals(open, drawer.isDrawerOpen(Gravity.START));
        assertEquals(open, drawer.isDrawerVisible(Gravity.START));
    }

    private static void frame() {
        // 16 ms is about one frame at 60 Hz.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
