/*
 * Tests the 运营报表 and 工作提示 pages that MainActivity shows in `content_main_ll`. Each page has a date
 * label that a picker and arrows move (by month for reports, by day for notices), a type menu in
 * the title popup, and rows that open Html5Activity. Every action goes through `click` or `pick`,
 * which then drain the main looper; with AsyncTasks run on the calling thread, each answer is in
 * place when the next assertion reads the list. Errors from the server keep the previous rows and
 * only toast.
 */
package com.calsatix.mom.koudaieryun.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** 运营报表 and 工作提示, drawer pages of MainActivity, and the Html5Activity their rows open. */
public class ReportNoticeTest extends AppTestBase {

    /**
     * Upload base of the server; each row's page address is this base plus the report or notice
     * path.
     */
    static final String UPLOAD = "http://203.0.113.10:1936/upload/";

    @Before
    public void runTasksInTurn() {
        // Each request is answered before the next step, so no late answer overwrites a newer one.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void reportsFollowMonthAndTypeAndOpenTheirPage() {
        // The page opens on the current month, formatted with the device's default locale and time
        // zone.
        String month = today("yyyy年MM月");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = open(main, R.id.yybb);
        assertEquals(month, shown(page));
        TextView type = main.findViewById(R.id.BusinessReportType_tv);
        assertEquals("日报", type.getText().toString());

        // Months count from 0; from the 31st the arrows must still step exactly one month.
        pick(page, 2026, 9, 31);
        // Month 9 is October; the label shows the year and month only.
        assertEquals("2026年10月", shown(page));
        assertEquals(asList("运营日报(10月8日)"), rows(page));
        // Stepping from 31 October lands on November, which has no 31st.
        click(page.findViewById(R.id.selectDate_right));
        assertEquals("2026年11月", shown(page));
        assertEquals(asList("运营日报(11月2日)"), rows(page));

        View menu = popup(main);
        assertEquals(asList("日报", "周报", "月报", "季报", "年报"), texts(menu));
        click(menu.findViewById(R.id.BusinessReportType_003));
        assertEquals("月报", type.getText().toString());
        // Option 003 is 月报, and the list now shows the November monthly report.
        assertEquals(asList("11月运营月报"), rows(page));
        click(popup(main), R.id.BusinessReportType_005);
        assertEquals(asList("11月安全质量通报"), rows(page));
        click(popup(main), R.id.BusinessReportType_003);
        click(page.findViewById(R.id.selectDate_left));
        assertEquals("2026年10月", shown(page));
        assertEquals(asList("10月运营月报"), rows(page));
        // The row opens Html5Activity with its title and the report's page under the upload base.
        assertPage(tap(main, page, 0), "10月运营月报", UPLOAD + "report/BR02.html");

        click(page.findViewById(R.id.selectDate_right));
        click(page.findViewById(R.id.selectDate_right));
        assertEquals("2026年12月", shown(page));
        assertEquals(Collections.emptyList(), rows(page));
        // back through the drawer, the label and the list are day reports again
        open(main, R.id.homepage);
        assertEquals(page, open(main, R.id.yybb));
        assertEquals("日报", type.getText().toString());
        assertEquals(asList("运营日报(12月1日)", "运营日报(12月2日)"), rows(page));
    }

    @Test
    public void noticesFollowDayAndTypeAndOpenContentOrFile() {
        String day = today("yyyy年MM月dd日");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = open(main, R.id.gzts);
        assertEquals(day, shown(page));
        TextView type = main.findViewById(R.id.BusinessReportType_tv);
        assertEquals("全部", type.getText().toString());

        // Month 11 is December; the notice label shows the full day.
        pick(page, 2026, 11, 16);
        assertEquals("2026年12月16日", shown(page));
        assertEquals(asList("元旦假期运营安排 2026-12-16", "安全生产检查文件 2026-12-16", "11号线临时限速公告 2026-12-16"),
                rows(page));
        View menu = popup(main);
        assertEquals(asList("全部", "通知", "公告", "提示"), texts(menu));
        // Option 004 is labelled 提示 and leaves only the file notice.
        click(menu, R.id.BusinessReportType_004);
        assertEquals("提示", type.getText().toString());
        assertEquals(asList("安全生产检查文件 2026-12-16"), rows(page));
        // type 002: the saved file is the address
        assertPage(tap(main, page, 0), "安全生产检查文件", UPLOAD + "notice/WN04.pdf");

        // The right arrow moves one day at a time: the 17th has no notices, and the 18th has one.
        click(page.findViewById(R.id.selectDate_right));
        assertEquals("2026年12月17日", shown(page));
        assertEquals(Collections.emptyList(), rows(page));
        click(page.findViewById(R.id.selectDate_right));
        assertEquals(asList("年度考核工作文件 2026-12-18"), rows(page));
        // type 001: the notice content is the address
        assertPage(tap(main, page, 0), "年度考核工作文件", UPLOAD + "notice/WN06.html");

        click(page.findViewById(R.id.selectDate_left));
        click(page.findViewById(R.id.selectDate_left));
        // After two left steps, back on the 16th, options 003 and 002 each keep one of that day's
        // notices.
        click(popup(main), R.id.BusinessReportType_003);
        assertEquals(asList("11号线临时限速公告 2026-12-16"), rows(page));
        click(popup(main), R.id.BusinessReportType_002);
        assertEquals(asList("元旦假期运营安排 2026-12-16"), rows(page));
        // back through the drawer, the label says 全部 and every type is listed again
        open(main, R.id.yybb);
        // Returning gives the same view with the type back at 全部 and all three notices of the kept
        // day.
        assertEquals(page, open(main, R.id.gzts));
        assertEquals("全部", type.getText().toString());
        assertEquals(3, rows(page).size());
        click(popup(main), R.id.BusinessReportType_001);
        assertEquals(3, rows(page).size());

        pick(page, 2026, 11, 1);
        // Stepping left from 1 December crosses into November, and the label keeps two-digit days,
        // as in 12月01日.
        click(page.findViewById(R.id.selectDate_left));
        assertEquals("2026年11月30日", shown(page));
        click(page.findViewById(R.id.selectDate_right));
        assertEquals("2026年12月01日", shown(page));
    }

    @Test
    public void serverErrorAndNoServerAreToldOnBothPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View reports = open(main, R.id.yybb);
        // Month 10 is November; moving left from there gives the October day reports.
        pick(reports, 2026, 10, 1);
        // The server answers a name it does not know with status error and its message.
        System.setProperty("koudaieryun.server", System.getProperty("koudaieryun.server") + "/mobile/none?");
        click(reports.findViewById(R.id.selectDate_left));
        assertEquals("未知接口:none", toastText());
        // The failed load keeps the November rows on the list.
        assertEquals(asList("运营日报(11月2日)"), rows(reports));
        // Clears the recorded toasts so the next check sees only the notices page's toast.
        ShadowToast.reset();
        open(main, R.id.gzts);
        // The notices page reads the same changed address, so it fails the same way when opened.
        assertEquals("未知接口:none", toastText());

        noServer();
        // The type menu's reload is the request that reaches no server here.
        click(popup(main), R.id.BusinessReportType_003);
        assertEquals("与服务器连接请求失败", toastText());
        ShadowToast.reset();
        open(main, R.id.yybb);
        assertEquals("与服务器连接请求失败", toastText());
    }

    static String today(String pattern) {
        // Default locale and time zone, matching how the pages label today's date.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static void idle() {
        // Runs the work already posted to the main looper, such as the list updates that follow a
        // loaded answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    /** Clicks a drawer entry as the user does; returns the page then shown. */
    static View open(MainActivity main, int entry) {
        click(main.findViewById(entry));
        // The page in use is the first child of the content container.
        return ((ViewGroup) main.findViewById(R.id.content_main_ll)).getChildAt(0);
    }

    /** The title bar's type menu, opened by its click. */
    static View popup(MainActivity main) {
        click(main.findViewById(R.id.title_ll));
        // The latest popup recorded by the application is the one this click opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    /** Picks a day (month from 0) in the page's own date picker. */
    static void pick(View page, int year, int month, int day) {
        page.findViewById(R.id.selectDate).performClick();
        // The date picker dialog is the latest dialog shown; setting its date and pressing the
        // positive button hands that date to the page.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String shown(View page) {
        return ((TextView) page.findViewById(R.id.selectDate)).getText().toString();
    }

    /** The list itself, or the page's list (a child of it). */
    static ListView list(View page) {
        // Returns the page itself when it is a ListView, otherwise its first direct child that is
        // one.
        for (int i = 0; !(page instanceof ListView); i++) {
            if (((ViewGroup) page).getChildAt(i) instanceof ListView) {
                return (ListView) ((ViewGroup) page).getChildAt(i);
            }
        }
        return (ListView) page;
    }

    /** Each row's texts, joined by spaces, of the page's list. */
    static List<String> rows(View page) {
        ListView list = list(page);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is built with the list as parent, and its texts are joined by single
            // spaces.
            rows.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return rows;
    }

    /** Taps a row; returns the intent it started. */
    static Intent tap(MainActivity main, View page, int row) {
        ListView list = list(page);
        list.getAdapter().getView(row, null, list).performClick();
        // Rows start their screen through MainActivity, so the intent is read from it.
        return shadowOf(main).getNextStartedActivity();
    }

    static void assertPage(Intent intent, String title, String url) {
        Html5Activity html = Robolectric.buildActivity(Html5Activity.class, intent).setup().get();
        assertEquals(title, ((TextView) html.findViewById(R.id.title)).getText().toString());
        WebView webView = html.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Besides the title and the loaded address, Html5Activity must have JavaScript turned on.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
