/*
 * Tests the 实时信息 page inside MainActivity. Three tabs switch between a paged TOS push list, 临外运调令
 * orders grouped by kind in an ExpandableListView, and a camera list whose rows start
 * VideoViewActivity. All three lists load when the page opens, and each failed load is told by its
 * own toast. The helpers read rows straight from the adapters and collect the text of every toast
 * Robolectric recorded.
 */
package com.calsatix.mom.koudaieryun.activity;

import static com.calsatix.mom.koudaieryun.activity.PushMessageTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

public class RealTimeInfoTest extends AppTestBase {

    /** Fills the station names as WelcomeActivity does, then opens 实时信息 from the drawer. */
    private static MainActivity open() {
        // Called on an instance built without `setup()`, so only this data step runs; the order
        // entries rely on these station names, such as 青松路.
        Robolectric.buildActivity(WelcomeActivity.class).get().initData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ssxx).performClick();
        return main;
    }

    /** "line section" of each entry of a 临外运调令 group. */
    private static List<String> entries(ExpandableListView list, int group) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            // Each child view's texts joined by a space, so an entry reads like "2号线 青松路~望江门".
            out.add(String.join(" ", texts(adapter.getChildView(group, i, false, null, list))));
        }
        return out;
    }

    private static List<String> groups(ExpandableListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Group items are the labels themselves, with their counts in brackets, for example
            // "停运区段(4)".
            out.add((String) list.getExpandableListAdapter().getGroup(i));
        }
        return out;
    }

    /** The texts of all ToastUtil toasts shown so far. */
    static List<String> toasts() {
        List<String> out = new ArrayList<String>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Reads the text view inside each toast's own view, since the toasts carry a custom
            // layout.
            out.add(((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        }
        return out;
    }

    @Test
    public void tabsSwitchPushPagesOrdersAreGroupedAndCameraPlays() throws Exception {
        MainActivity main = open();
        XListView push = (XListView) main.findViewById(R.id.mListView12);
        XListView cameras = (XListView) main.findViewById(R.id.mListView14);
        ExpandableListView orders = (ExpandableListView) main.findViewById(R.id.mListView13);
        // Waits for all three loads: 10 push rows, a camera adapter count of 6 (header and footer
        // included), and a filled first order group.
        waitFor(() -> rows(push) == 10 && cameras.getCount() == 6 && groups(orders).get(0).equals("停运区段(4)"));

        // Parallel arrays indexed by tab: the tab, its panel, its selected background and its
        // unselected background.
        int[] tabs = {R.id.tos_push, R.id.lwyd, R.id.spjk};
        int[] panels = {R.id.real_ll_1, R.id.real_ll_2, R.id.real_ll_3};
        int[] on = {R.drawable.bg_contact_message_white, R.drawable.bg_contact_message_white_center,
                R.drawable.bg_contact_message_white2};
        int[] off = {R.drawable.bg_contact_message2, R.drawable.bg_contact_message_center, R.drawable.bg_contact_message};
        // Selects tabs 1, 2 and then 0, so each tab is checked as selected once and the page ends
        // back on the push tab.
        for (int selected : new int[] {1, 2, 0}) {
            main.findViewById(tabs[selected]).performClick();
            for (int i = 0; i < 3; i++) {
                TextView tab = (TextView) main.findViewById(tabs[i]);
                // Only the selected panel is visible; the selected tab turns to `bg2` text with
                // its `on` background, and the others to white text with their `off` background.
                assertEquals(i == selected ? View.VISIBLE : View.GONE, main.findViewById(panels[i]).getVisibility());
                assertEquals(main.getResources().getColor(i == selected ? R.color.bg2 : R.color.white), tab.getCurrentTextColor());
                assertEquals(i == selected ? on[i] : off[i], shadowOf(tab.getBackground()).getCreatedFromResId());
            }
        }

        // TOS push: the footer appends page 2, a pull reloads page 1 and the header shows the time
        assertTrue(texts(push.getAdapter().getView(1, null, push))
                .containsAll(Arrays.asList("2号线青松路至望江门区间限速运行", "2026-12-18 21:00:00")));
        // A footer click appends page 2, which holds 2 more rows (10 → 12).
        push.getAdapter().getView(push.getCount() - 1, null, push).performClick();
        waitFor(() -> rows(push) == 12);
        assertTrue(texts(push.getAdapter().getView(12, null, push)).contains("13号线梅岭路站限流"));
        PushMessageTest.pull(push);
        waitFor(() -> rows(push) == 10);
        assertTrue(texts(push.getAdapter().getView(0, null, push)).stream().anyMatch(s -> s.startsWith("最近更新: ")));

        // 临外运调令: decrypted getTos orders, grouped with their counts
        assertEquals(Arrays.asList("停运区段(4)", "封站(1)", "拥堵区段(2)", "限流站(2)"), groups(orders));
        // pins the mended merge: the records' run 1101→1102→1103 joins, 0201→0202 and 1303→1304 stay apart
        assertEquals(Arrays.asList("2号线 青松路~望江门", "11号线 北郊站~明珠湾", "13号线 科技城~南湖站"), entries(orders, 0));
        // A single-station order shows the same station on both sides of the "~".
        assertEquals(Arrays.asList("2号线 东湖公园~东湖公园"), entries(orders, 1));
        assertEquals(Arrays.asList("2号线 望江门~文华广场", "13号线 西苑路~梅岭路"), entries(orders, 2));
        assertEquals(Arrays.asList("2号线 文华广场~文华广场", "11号线 金沙大道~金沙大道"), entries(orders, 3));

        // 视频监控: a camera row opens its stream
        View row = cameras.getAdapter().getView(2, null, cameras);
        assertEquals(Arrays.asList("桃源路", "桃源路站厅摄像机", "11号线"), texts(row));
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The player screen takes its title from the row's line, plays the camera's rtsp address,
        // and is already started.
        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        assertEquals("11号线", ((TextView) video.findViewById(R.id.title)).getText().toString());
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView));
        assertEquals("rtsp://203.0.113.20:554/cam/11023", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void serverErrorsShowTheirMessages() throws Exception {
        // With the error server, each of the three loads toasts the missing field of its own
        // reply, and the order groups still show with a count of 0.
        PushMessageTest.errorServer();
        ExpandableListView orders = (ExpandableListView) open().findViewById(R.id.mListView13);
        List<String> messages = Arrays.asList("记录数据有误:No value for tosPush",
                "记录数据有误:No value for tos", "记录数据有误:No value for cameras");
        waitFor(() -> toasts().containsAll(messages));
        assertEquals("停运区段(0)", groups(orders).get(0));
    }

    @Test
    public void noServerShowsTheUsualToast() throws Exception {
        noServer();
        // The home page alone already makes three requests when created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home page's own three loads are told first, then the page's three
        waitFor(() -> toasts().size() == 3);
        main.findViewById(R.id.ssxx).performClick();
        waitFor(() -> toasts().size() == 6);
        // All six failures show the same connection message, and both lists stay empty.
        assertEquals(Collections.nCopies(6, "与服务器连接请求失败"), toasts());
        assertEquals(0, rows((XListView) main.findViewById(R.id.mListView12)));
        assertEquals("停运区段(0)", groups((ExpandableListView) main.findViewById(R.id.mListView13)).get(0));
    }
}
