/*
 * Robolectric tests of the push message list, opened from MainActivity's title button. A first
 * load with nothing stored shows a loading dialog, fills pages of 10 rows, appends a page on each
 * footer click, and a pull-to-refresh returns the list and the database to the first page. Stored
 * messages show at once, and failed loads only toast. RealTimeInfoTest reuses the static helpers
 * `errorServer`, `rows` and `pull`.
 */
package com.calsatix.mom.koudaieryun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.bean.PushMessageBean;
import com.calsatix.mom.koudaieryun.view.XListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;

public class PushMessageTest extends AppTestBase {

    /**
     * Port of the shared error server, 0 until the first `errorServer` call starts it, so the
     * whole run starts at most one such server.
     */
    private static int errorPort;

    /** Points the app at a replacement server without records, which answers every request with an error. */
    static void errorServer() throws Exception {
        // `start(0)` hands back the port the server took; keeping it means later calls only point
        // the property at it again.
        if (errorPort == 0) {
            File empty = File.createTempFile("records", ".json");
            // The records file holds just an empty JSON object, so the server has no record to
            // answer with; the tests then expect "No value for ..." messages.
            Files.write(empty.toPath(), "{}".getBytes());
            errorPort = new ReplacementServer(empty).start(0);
        }
        // Set on every call, because a test may have pointed the property elsewhere, for example
        // through `noServer`.
        System.setProperty("koudaieryun.server", "http://127.0.0.1:" + errorPort);
    }

    /**
     * Counts data rows only, leaving out the XListView's refresh header and load-more footer; for
     * example, 12 adapter items with one header and one footer give 10.
     */
    static int rows(XListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Pulls the list down past its header's height (60dp * 1.8; the list takes the first moves) and lets go. */
    static void pull(XListView list) {
        // Each move goes 40dp further down, so six moves travel 240dp below the touch-down point
        // (240px at density 1).
        float step = 40 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All events share the down time `t`, and each move comes 10ms after the one before, so
        // the gesture reads as one continuous drag ending with the up at t+70.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, 5 + step * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 10, 5 + step * 6, 0));
    }

    /**
     * Builds the list with a plain explicit intent rather than going through MainActivity.
     */
    private static PushMessageListActivity open() {
        return Robolectric.buildActivity(PushMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushMessageListActivity.class)).setup().get();
    }

    @Test
    public void listGrowsPageByPageAndRefreshGoesBackToFirstPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.title_right).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PushMessageListActivity.class.getName(), intent.getComponent().getClassName());
        // The list is built from the intent MainActivity started, so it gets whatever extras the
        // title button put in.
        PushMessageListActivity activity = Robolectric.buildActivity(PushMessageListActivity.class, intent).setup().get();
        // The loading dialog should be up during the first load and closed once the 10 rows
        // arrive.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(texts(loading.getWindow().getDecorView()).contains("正在加载"));
        XListView list = (XListView) activity.findViewById(R.id.mListView);
        waitFor(() -> rows(list) == 10);
        assertFalse(loading.isShowing());
        // Position 0 is the header, so 1 is the first message; it is 第25条, and position 25 later
        // holds 第1条, so the list runs newest first.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(texts(row).containsAll(Arrays.asList("早班运营提示:请各岗位按要求落实(第25条)。", "2026-12-18 20:00:00")));
        // The footer is the last adapter item; each click appends the next page: 10 → 20 → 25, the
        // last page holding the remaining 5.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        footer.performClick();
        waitFor(() -> rows(list) == 20);
        footer.performClick();
        waitFor(() -> rows(list) == 25);
        assertTrue(texts(list.getAdapter().getView(25, null, list)).contains("晚高峰客流提醒:请各岗位按要求落实(第1条)。"));

        // The refresh cuts the list back to 10 rows, and the database then holds only those 10 as
        // well.
        pull(list);
        waitFor(() -> rows(list) == 10);
        assertEquals(10, AppContext.getInstance().getfDb().findAll(PushMessageBean.class).size());
        // After a refresh, the header shows the last update time.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).stream().anyMatch(s -> s.startsWith("最近更新: ")));
    }

    @Test
    public void storedMessagesShowAtOnceAndFailuresAreToldAndCloseTheLoadingDialog() throws Exception {
        errorServer();
        PushMessageBean stored = new PushMessageBean();
        stored.setContent("已存的消息");
        stored.setSendtime("2026-12-01 08:00:00");
        // Saved before the activity opens, so the list can show it without waiting for the server.
        AppContext.getInstance().getfDb().save(stored);
        PushMessageListActivity activity = open();
        XListView list = (XListView) activity.findViewById(R.id.mListView);
        // The one stored row shows straight away and no loading dialog appears, because stored
        // rows exist.
        assertEquals(1, rows(list));
        assertTrue(texts(list.getAdapter().getView(1, null, list)).containsAll(Arrays.asList("已存的消息", "2026-12-01 08:00:00")));
        assertNull(ShadowDialog.getLatestDialog());
        // The server's error comes as a toast, and the stored row stays listed.
        waitFor(() -> toastText() != null);
        assertEquals("记录数据有误:No value for pushMessages", toastText());
        assertEquals(1, rows(list));

        // with nothing stored the loading dialog shows, and closes when the server is out of reach
        AppContext.getInstance().getfDb().deleteByWhere(PushMessageBean.class, "");
        noServer();
        open();
        // Grab the dialog now, before waiting, so the assertion afterwards checks this same
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog(); // the first shown in this test
        waitFor(() -> "与服务器连接请求失败".equals(toastText()));
        assertFalse(loading.isShowing());
    }
}
