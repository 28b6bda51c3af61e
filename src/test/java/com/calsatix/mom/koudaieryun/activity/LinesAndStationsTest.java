/*
 * Follows four drawer pages of MainActivity, construction works, line list, yard pictures and
 * wiring pictures, from their server rows into the screens a row tap starts: construction detail,
 * a line's stations, a station's facilities and a WebView picture page. Each row is built from its
 * list's adapter and clicked. The started intent is read back from the shadow activity and used to
 * build the next screen. Later tests check the server's not-found messages for a line and a
 * station. They also check that, without a server, each page toasts the connection failure and
 * keeps the rows it already holds.
 */
package com.calsatix.mom.koudaieryun.activity;

import static com.calsatix.mom.koudaieryun.activity.StatisticsTest.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 重大施工, 线路列表 → 车站 → 设施, 站场图 and 配线图 (issue 12). */
public class LinesAndStationsTest extends AppTestBase {

    /**
     * Base of the picture URLs; the expected URLs add each yard's or line's picture path to it.
     */
    private static final String MAPS = "http://203.0.113.10:1936/upload/";

    @Test
    public void drawerPagesShowServerRowsLeadToStationsFacilitiesAndPictures() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Waits for the construction list's three rows; row 1 is the rail grinding work, whose
        // detail is checked field by field.
        ListView works = page(main, R.id.zdsg, R.id.mListView3, 3);
        assertEquals("重大施工", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals(asList("11号线正线钢轨打磨"), texts(row(works, 1)));
        Activity detail = open(main, row(works, 1), ConstrucationDetilActivity.class);
        assertEquals(asList("11号线正线钢轨打磨", "2026-11-01至2026-11-30", "北郊站至金沙大道上下行", "工务维保中心", "已完成",
                "夜间停运后钢轨打磨"), asList(text(detail, R.id.title), text(detail, R.id.constructionDate),
                text(detail, R.id.constructionRange), text(detail, R.id.constructionUnit),
                text(detail, R.id.constructionResult), text(detail, R.id.constructionContent)));

        ListView lines = page(main, R.id.ccxx, R.id.mListView4, 3);
        View line2 = row(lines, 0);
        assertTrue(texts(line2).containsAll(asList("4座车站,18.6公里", "青松路 ~ 东湖公园")));
        assertEquals(R.mipmap.ic_list_l2, resId(((ImageView) line2.findViewById(R.id.lineMap)).getDrawable()));
        Activity stations = open(main, line2, StationListActivity.class);
        assertEquals("2号线", text(stations, R.id.title));
        ListView stationList = list(stations, R.id.mListView, 4);
        assertEquals(asList("青松路", "全部正常"), texts(row(stationList, 0)));
        // Row 2 shows only its name; instead of a status text, its remark view carries the info
        // icon as background.
        View wenhua = row(stationList, 2);
        assertEquals(asList("文华广场"), texts(wenhua));
        assertEquals(android.R.drawable.ic_menu_info_details, resId(wenhua.findViewById(R.id.remark).getBackground()));

        Activity facilities = open(stations, wenhua, StationListDetailActivity.class);
        assertEquals("文华广场", text(facilities, R.id.title));
        // Nine facility rows: the manager, the control room phone, then the entrances and other
        // facilities.
        ListView facilityList = list(facilities, R.id.mListView, 9);
        View manager = row(facilityList, 0);
        assertEquals(asList("郭亮", "tel:13900000203"), texts(manager));
        assertEquals(R.mipmap.icon_station_manager, resId(((ImageView) manager.findViewById(R.id.image_item)).getDrawable()));
        assertEquals(asList("监控室电话", "66120203"), texts(row(facilityList, 1)));
        assertEquals(asList("1号出入口", "正常", "开启"), texts(row(facilityList, 2)));
        assertEquals(asList("2号出入口", "设备改造,临时关闭", "临时关闭"), texts(row(facilityList, 4)));
        // The manager row starts a dial intent carrying its tel: number.
        manager.performClick();
        Intent dial = shadowOf(facilities).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000203", dial.getDataString());
        // each kind has its icon and status word (red when closed, green when open); only the manager row dials
        List<String> words = new ArrayList<String>();
        List<Integer> icons = new ArrayList<Integer>();
        // Rows 1 to 8 each give a status word and an icon; a click on them must start nothing, so
        // the next started activity stays null.
        for (int i = 1; i < 9; i++) {
            View row = row(facilityList, i);
            words.add(((TextView) row.findViewById(R.id.detail_img)).getText().toString());
            icons.add(resId(((ImageView) row.findViewById(R.id.image_item)).getDrawable()));
            row.performClick();
            assertNull(shadowOf(facilities).getNextStartedActivity());
        }
        // Row 1, the phone row, has an empty word; the others are the entrance, toilet and other
        // states in row order.
        assertEquals(asList("", "开启", "开启", "临时关闭", "只进不出", "只出不进", "关闭", "未开启"), words);
        assertEquals(asList(R.mipmap.ic_phone, R.mipmap.ic_exit, R.mipmap.ic_toliets, R.mipmap.ic_exit, R.mipmap.ic_exit,
                R.mipmap.ic_exit, R.mipmap.ic_exit, R.mipmap.ic_ae), icons);
        // Row 7 reads 关闭 and is red; row 2 reads 开启 and is green.
        assertEquals(facilities.getResources().getColor(android.R.color.holo_red_light),
                ((TextView) row(facilityList, 7).findViewById(R.id.detail_img)).getCurrentTextColor());
        assertEquals(facilities.getResources().getColor(android.R.color.holo_green_light),
                ((TextView) row(facilityList, 2).findViewById(R.id.detail_img)).getCurrentTextColor());
        // The manager row's detail view shows a phone button as background rather than a word.
        assertEquals(R.mipmap.btn_phone_sta, resId(manager.findViewById(R.id.detail_img).getBackground()));

        ListView parks = page(main, R.id.zct, R.id.mListView5, 4);
        assertEquals(asList("北郊车辆段"), texts(row(parks, 1)));
        // The yard row opens the picture page, which loads MAPS plus the yard's path and finishes
        // on title_left.
        showsPicture(open(main, row(parks, 1), HtmlImageViewActivity.class), "北郊车辆段", MAPS + "park/beijiao.png");

        ListView wiring = page(main, R.id.pxt, R.id.mListView6, 3);
        assertTrue(texts(row(wiring, 2)).containsAll(asList("4座车站,15.9公里", "西苑路 ~ 南湖站")));
        showsPicture(open(main, row(wiring, 2), HtmlImageViewActivity.class), "13号线", MAPS + "linemap/line13.png");
    }

    @Test
    public void lineOrStationTheServerDoesNotHoldGetsItsErrorMessage() throws Exception {
        Activity stations = Robolectric.buildActivity(StationListActivity.class,
                new Intent().putExtra("title", "99号线").putExtra("lineNo", "99")).setup().get();
        waitFor(() -> "未找到该线路".equals(toastText()));
        assertEquals(0, ((ListView) stations.findViewById(R.id.mListView)).getCount());

        Activity facilities = Robolectric.buildActivity(StationListDetailActivity.class,
                new Intent().putExtra("title", "无此站").putExtra("stationNo", "9999")).setup().get();
        waitFor(() -> "未找到该车站".equals(toastText()));
        assertEquals(0, ((ListView) facilities.findViewById(R.id.mListView)).getCount());
    }

    @Test
    public void withoutServerEachPageToastsAndKeepsTheRowsItHas() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each entry holds the drawer entry, its list and the row count it loads.
        int[][] pages = {{R.id.zdsg, R.id.mListView3, 3}, {R.id.ccxx, R.id.mListView4, 3}, {R.id.zct, R.id.mListView5, 4},
                {R.id.pxt, R.id.mListView6, 3}};
        ListView[] lists = new ListView[pages.length];
        for (int i = 0; i < pages.length; i++) {
            lists[i] = page(main, pages[i][0], pages[i][1], pages[i][2]);
        }
        // The pages load before the server goes, so each list has rows to keep.
        noServer();
        for (int i = 0; i < pages.length; i++) {
            int entry = pages[i][0];
            // A second click on an entry reloads its page; the failure toast comes and the row
            // count stays as before.
            failsAfter(() -> main.findViewById(entry).performClick());
            assertEquals(pages[i][2], lists[i].getCount());
        }
        View park = row(lists[2], 3);
        // The yard row from the kept list still opens its picture, since the URL comes from the
        // held row rather than a new load.
        showsPicture(open(main, park, HtmlImageViewActivity.class), "南湖停车场", MAPS + "park/nanhu.png");

        // Opening stations or facilities directly without a server toasts the same failure.
        failsAfter(() -> Robolectric.buildActivity(StationListActivity.class, new Intent().putExtra("lineNo", "02")).setup());
        failsAfter(() -> Robolectric.buildActivity(StationListDetailActivity.class,
                new Intent().putExtra("stationNo", "0201")).setup());
    }

    /** Runs the action and waits for the next toast, which must tell of the failed connection. */
    private static void failsAfter(Runnable action) throws Exception {
        // Counting toasts before the action makes the wait need a new toast, not one an earlier
        // step left.
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("与服务器连接请求失败", toastText());
    }

    /** Clicks a drawer entry and waits for its list to hold the given number of rows. */
    private static ListView page(MainActivity main, int entry, int listId, int rows) throws Exception {
        main.findViewById(entry).performClick();
        return list(main, listId, rows);
    }

    private static ListView list(Activity activity, int listId, int rows) throws Exception {
        ListView list = (ListView) activity.findViewById(listId);
        waitFor(() -> list.getCount() == rows);
        return list;
    }

    private static View row(ListView list, int position) {
        // getView with a null convertView builds a fresh row outside the list; performClick on it
        // fires only listeners the adapter set on the row, not the ListView's item click listener.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row and starts the activity it asks for, with the intent it puts. */
    private static Activity open(Activity from, View row, Class<? extends Activity> expected) {
        row.performClick();
        // getNextStartedActivity returns and removes the next intent, so each tap's intent can be
        // read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void showsPicture(Activity page, String title, String url) {
        assertEquals(title, text(page, R.id.title));
        // getLastLoadedUrl is the last URL given to the WebView's loadUrl.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.title_left).performClick();
        assertTrue(page.isFinishing());
    }

    private static int resId(Drawable drawable) {
        // Robolectric records the resource id a drawable was loaded from, so icons are compared by
        // id.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
