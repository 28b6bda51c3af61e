/*
 * Checks the MainActivity home page against the test server: the date line, this year's three run
 * indicators, the maintenance counts, four animated percentage rings, and the latest-events list
 * that opens TextViewActivity. A ring is read by drawing it onto a bitmap canvas and taking the
 * first text the shadow canvas recorded. Animations are stepped by advancing the paused main
 * looper's clock. Other tests open the sliding layer from the panels, serve an empty records file
 * through ReplacementServer, and cut the server to see each load's failure toast.
 */
package com.calsatix.mom.koudaieryun.activity;

import static com.calsatix.mom.koudaieryun.activity.RealTimeInfoTest.toasts;
import static com.calsatix.mom.koudaieryun.activity.StatisticsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.view.ChartMyView;
import com.calsatix.mom.koudaieryun.view.SlidingLayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLegacyCanvas;

import replacement.ReplacementServer;

/** Issue 9 (and issue 6's sliding layer): the home page of MainActivity. */
public class HomePageTest extends AppTestBase {

    @Test
    public void showsThisYearsIndicatorsMaintenanceAndLatestEvents() throws Exception {
        String today = "截止至" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(today, text(main, R.id.main_date));
        ListView events = (ListView) main.findViewById(R.id.mListView);
        // The loads answer asynchronously, so the test waits for the indicators, the maintenance
        // total and all three event rows; 18 is the 14 settled plus the 4 remaining checked below.
        waitFor(() -> text(main, R.id.jjzb1).length() > 0 && text(main, R.id.addMaintainCount).equals("18")
                && events.getCount() == 3);
        // getRunIndex asks for this year; the values are the records' 2026 ones
        assertEquals("15分钟有责晚点 1起(绩效2起)", text(main, R.id.jjzb1));
        assertEquals("有责救援 2起(绩效2起)", text(main, R.id.jjzb2));
        assertEquals("E类事故 2起(绩效3起)", text(main, R.id.jjzb3));
        assertEquals("14", text(main, R.id.settledMaintainCount));
        assertEquals("4", text(main, R.id.remainderMaintainCount));
        // the rings count up by one a 20 ms step to their values
        assertEquals("0.0%", ring(main, R.id.mChartMyView1));
        idle(1000);
        // 1000 ms at one step per 20 ms is 50 steps, so the first ring shows 50.0%.
        assertEquals("50.0%", ring(main, R.id.mChartMyView1));
        // This makes 3000 ms in all, 150 steps, enough at that rate for the largest value, so all
        // four rings show their final figures.
        idle(2000);
        assertEquals(Arrays.asList("93.9%", "94.4%", "99.84%", "99.9%"), Arrays.asList(ring(main, R.id.mChartMyView1),
                ring(main, R.id.mChartMyView2), ring(main, R.id.mChartMyView3), ring(main, R.id.mChartMyView4)));
        // a ring made in code draws as one from the layout does
        assertEquals("0%", ring(new ChartMyView(main)));

        assertEquals(View.GONE, main.findViewById(R.id.getLatestEvent_have).getVisibility());
        assertEquals(Arrays.asList("11号线列车车门故障", "2026-12-16 21:36", "13号线科技城站大客流", "2026-12-16 08:05",
                "11号线桃源路站乘客突发疾病", "2026-12-14 17:20"), texts(events));
        // getChildAt(1) is the second row, the 08:05 crowd event, since the list runs newest
        // first.
        events.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        Activity text = Robolectric.buildActivity(TextViewActivity.class, detail).setup().get();
        assertEquals("13号线科技城站大客流", text(text, R.id.title));
        assertEquals("早高峰科技城站客流激增,启动三级客控,08:50解除。", text(text, R.id.textview1));
    }

    @Test
    public void panelsOpenStatisticsAndEventListInTheLayerAndBackHidesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.jjzb1).length() > 0);
        SlidingLayer layer = (SlidingLayer) main.findViewById(R.id.right_sliding_layer);
        assertFalse(layer.isOpened());
        assertEquals(View.GONE, layer.getVisibility());

        main.findViewById(R.id.jjzb_view).performClick();
        assertTrue(layer.isOpened());
        assertEquals(View.VISIBLE, layer.getVisibility());
        // The layer's statistics page repeats the second ring's 94.4%.
        assertEquals("94.4%已完成", ((TextView) layer.findViewById(R.id.PassengerNum)).getText().toString());

        // the events panel swaps the open layer's page for the event list
        main.findViewById(R.id.tfsj_view).performClick();
        assertTrue(layer.isOpened());
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertNull(layer.findViewById(R.id.PassengerNum));
        assertNotNull(layer.findViewById(R.id.mListView7));
        back(main);
        // The layer closes with an animation; 500 ms of looper time lets it finish before its
        // state is checked.
        idle(500);
        assertFalse(layer.isOpened());
        assertEquals(View.GONE, layer.getVisibility());
    }

    @Test
    public void serverErrorShowsItsMessageAndNoEventsShowTheNoEventPicture() throws Exception {
        File records = Files.createTempFile("records", ".json").toFile();
        Files.write(records.toPath(), ("{\"runIndex\":[],\"events\":[],\"maintain\":[{\"addMaintainCount\":1,"
                + "\"settledMaintainCount\":1,\"remainderMaintainCount\":0}]}").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets start pick a free port and return it, which goes into the server URL.
        ReplacementServer server = new ReplacementServer(records);
        System.setProperty("koudaieryun.server", "http://127.0.0.1:" + server.start(0));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View noEvent = main.findViewById(R.id.getLatestEvent_have);
            // The empty runIndex gives the not-found toast and the empty events show the picture,
            // while the single maintain record still fills its count.
            waitFor(() -> "未找到该年度的运营指标".equals(toastText()) && noEvent.getVisibility() == View.VISIBLE
                    && text(main, R.id.addMaintainCount).equals("1"));
            assertEquals(View.GONE, main.findViewById(R.id.mListView).getVisibility());
            // 2500 ms covers the ring animation, so a ring still at 0.0% shows no value was set.
            idle(2500);
            assertEquals("", text(main, R.id.jjzb1));
            assertEquals("0.0%", ring(main, R.id.mChartMyView1));
        } finally {
            // Stopping the server and deleting the file run even when an assertion fails.
            server.stop();
            records.delete();
        }
    }

    @Test
    public void noServerShowsConnectionFailure() throws Exception {
        noServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the run index, maintenance and latest events loads each tell of it
        waitFor(() -> toasts().size() == 3);
        assertEquals(Collections.nCopies(3, "与服务器连接请求失败"), toasts());
        // After the failures the fields keep their initial values, and the no-event picture stays
        // hidden because no empty answer arrived.
        idle(2500);
        assertEquals("", text(main, R.id.jjzb1));
        assertEquals("0", text(main, R.id.addMaintainCount));
        assertEquals("0.0%", ring(main, R.id.mChartMyView1));
        assertEquals(View.GONE, main.findViewById(R.id.getLatestEvent_have).getVisibility());
    }

    /** The percentage a ring draws. */
    private static String ring(Activity activity, int id) {
        return ring(activity.findViewById(id));
    }

    private static String ring(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // getDrawnTextEvent(0) is the first text drawn, so this reads the percentage only while it
        // is the ring's first drawn text; the cast needs Robolectric's legacy graphics shadows.
        return ((ShadowLegacyCanvas) shadowOf(canvas)).getDrawnTextEvent(0).text;
    }

    private static void back(Activity activity) {
        // Calls onKeyDown directly, so only the activity's own back handling runs, without
        // dispatch through the view tree.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void idle(long ms) {
        // idleFor moves the paused looper's clock forward and runs each task that comes due,
        // delayed animation steps included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
