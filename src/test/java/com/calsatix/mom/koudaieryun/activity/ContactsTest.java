/*
 * Drives MainActivity's contact entries and StaffRegisterActivity with Robolectric, against the
 * server that AppTestBase starts. Each test opens a screen, uses waitFor until the list shows the
 * expected rows, and then checks letter headers, badges, the side bar, search, detail screens and
 * dialing. The helpers read rows back through the adapter: names takes each row's name or station
 * name, headers the letter header, badge a CircleMyView field read by reflection, and touch sends
 * a side-bar event and then idles the main looper.
 */
package com.calsatix.mom.koudaieryun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.view.CircleMyView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 联络信息: the seven entries, StaffRegisterActivity's lists, side bar and search, and the detail screens. */
public class ContactsTest extends AppTestBase {

    /**
     * Expected staff of the first entry in pinyin order; the other tests get the same list by
     * opening type 1 with id 001.
     */
    private static final List<String> COMPANY = Arrays.asList("陈晓燕", "黄海涛", "李慧敏", "王志强", "张建国", "赵立新", "周敏");

    @Test
    public void sevenEntriesListTheirPeopleInPinyinOrderAndDetailsDial() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.llxx).performClick();
        ListView entries = (ListView) main.findViewById(R.id.mListView10);
        // One expected list per entry, in adapter order: the first four hold people, the last
        // three hold stations.
        List<List<String>> expected = Arrays.asList(COMPANY, Arrays.asList("孙明", "吴婷", "郑凯"),
                Arrays.asList("冯涛", "何丽", "马骏"), Arrays.asList("胡静", "罗斌", "杨帆"),
                Arrays.asList("青松路", "望江门", "文华广场", "东湖公园"), Arrays.asList("北郊站", "桃源路", "明珠湾", "金沙大道"),
                Arrays.asList("西苑路", "梅岭路", "科技城", "南湖站"));
        assertEquals(7, entries.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            // A row built with a null convertView is clicked to run the entry's click handler,
            // which starts the next activity.
            entries.getAdapter().getView(i, null, entries).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Robolectric records the started intent without launching it, so the intent is built
            // into a new activity here.
            StaffRegisterActivity staff = Robolectric.buildActivity(StaffRegisterActivity.class, intent).setup().get();
            // Entries 4 to 6 are station lists, shown in mListView2 with no search box or side
            // bar.
            boolean stations = i >= 4;
            ListView list = (ListView) staff.findViewById(stations ? R.id.mListView2 : R.id.mListView);
            List<String> want = expected.get(i);
            // The loop index is not effectively final, so the expected list is first copied to a
            // local that the lambda can capture.
            waitFor(() -> names(list).equals(want));
            assertEquals(intent.getStringExtra("title"), ((TextView) staff.findViewById(R.id.title)).getText().toString());
            int searchAndBar = stations ? View.GONE : View.VISIBLE;
            assertEquals(searchAndBar, staff.findViewById(R.id.search_text).getVisibility());
            assertEquals(searchAndBar, staff.findViewById(R.id.sidrbar).getVisibility());
            // Only the first staff entry and the first station entry are opened in detail, both at
            // row 2.
            if (i == 0 || i == 4) {
                // a row tap opens its detail screen, whose phone row starts the dialer
                View row = list.getAdapter().getView(2, null, list);
                (stations ? row : row.findViewById(R.id.item_ll)).performClick();
                Class<? extends Activity> detail = stations ? StationContactDetailActivity.class : StaffDetailActivity.class;
                Activity shown = Robolectric.buildActivity(detail, shadowOf(staff).getNextStartedActivity()).setup().get();
                if (stations) {
                    assertEquals(Arrays.asList("2号线", "站长", "郭亮", "电话", "66120203", "分机", "0203", "移动电话", "13900000203"),
                            texts(shown.findViewById(android.R.id.content)));
                } else {
                    assertEquals(Arrays.asList("李慧敏", "职位", "副总经理", "分机", "8002", "电话", "13900001002"),
                            texts(shown.findViewById(android.R.id.content)));
                }
                shown.findViewById(R.id.phone_ll).performClick();
                Intent dial = shadowOf(shown).getNextStartedActivity();
                assertEquals(Intent.ACTION_DIAL, dial.getAction());
                assertEquals(stations ? "tel:13900000203" : "tel:13900001002", dial.getDataString());
            }
        }
    }

    @Test
    public void headersBadgesAndSideBarFollowTheInitials() throws Exception {
        StaffRegisterActivity staff = open("1", "001");
        ListView list = (ListView) staff.findViewById(R.id.mListView);
        waitFor(() -> names(list).equals(COMPANY));
        // A letter header shows only on the first row of each initial, so the two later rows that
        // share Z get null.
        assertEquals(Arrays.asList("C", "H", "L", "W", "Z", null, null), headers(list));
        // The badge shows the last character of the name.
        assertEquals("燕", badge(list, 0));
        assertEquals("敏", badge(list, 6));
        View bar = staff.findViewById(R.id.sidrbar);
        TextView dialog = (TextView) staff.findViewById(R.id.dialog);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        // touching W jumps to 王志强; sliding onto A (nobody) only shows the letter; H jumps to 黄海涛
        String[] letters = {"W", "A", "H"};
        // Expected first visible position after each touch; A matches no one, so the list stays
        // where W put it.
        int[] first = {3, 3, 1};
        for (int i = 0; i < 3; i++) {
            // The first touch is a DOWN and the later ones are MOVEs, like a finger sliding along
            // the bar.
            touch(bar, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, letters[i]);
            assertEquals(letters[i], dialog.getText().toString());
            assertEquals(View.VISIBLE, dialog.getVisibility());
            assertEquals(first[i], list.getFirstVisiblePosition());
        }
        touch(bar, MotionEvent.ACTION_UP, "H");
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }

    @Test
    public void searchKeepsNamesHoldingTheTextOrStartingWithTheInitialsAndClearingRestores() throws Exception {
        StaffRegisterActivity staff = open("1", "001");
        ListView list = (ListView) staff.findViewById(R.id.mListView);
        waitFor(() -> names(list).equals(COMPANY));
        EditText search = (EditText) staff.findViewById(R.id.search_text);
        // Cases are a character inside names, lower-case initials, upper-case initials, a letter
        // that matches no name or initial prefix, and an empty box.
        String[] typed = {"敏", "zl", "HH", "x", ""};
        List<List<String>> kept = Arrays.asList(Arrays.asList("李慧敏", "周敏"), Arrays.asList("赵立新"),
                Arrays.asList("黄海涛"), new ArrayList<String>(), COMPANY);
        for (int i = 0; i < typed.length; i++) {
            search.setText(typed[i]);
            List<String> want = kept.get(i);
            waitFor(() -> names(list).equals(want));
            // headers are hidden while searching and come back when the box is cleared
            assertEquals(i < 4 ? Collections.nCopies(want.size(), null) : Arrays.asList("C", "H", "L", "W", "Z", null, null),
                    headers(list));
        }
    }

    @Test
    public void unknownCodeShowsTheServerErrorAndNoServerKeepsTheCachedStaff() throws Exception {
        // Type 2 with id 009 is unknown to the server, and its error text comes back as a toast.
        open("2", "009");
        waitFor(() -> "未找到该部门".equals(toastText()));
        // The latest dialog is the loading dialog, and it must already be closed when the error
        // shows.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(texts(loading.getWindow().getDecorView()).contains("正在加载"));
        assertFalse(loading.isShowing());
        // A successful load of the company staff comes first, so the next open has staff already
        // stored.
        ListView company = (ListView) open("1", "001").findViewById(R.id.mListView);
        waitFor(() -> names(company).equals(COMPANY));
        // Dialogs shown so far; the count must not grow for the open that follows.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // From here on, requests go to a port with no listener, so they fail.
        noServer();
        // Opened with another type and id, the list still shows the staff loaded above.
        ListView list = (ListView) open("2", "002").findViewById(R.id.mListView);
        // the cached staff show at once, with no loading dialog, and stay when the server is out of reach
        assertEquals(COMPANY, names(list));
        waitFor(() -> "与服务器连接请求失败".equals(toastText()));
        assertEquals(COMPANY, names(list));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private StaffRegisterActivity open(String type, String id) {
        // The id is also passed as the title extra.
        Intent intent = new Intent().putExtra("title", id).putExtra("type", type).putExtra("id", id);
        return Robolectric.buildActivity(StaffRegisterActivity.class, intent).setup().get();
    }

    /** The name (staff) or station name (control rooms) of every row. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.name);
            // Staff rows hold R.id.name and station rows hold R.id.stationName.
            out.add((name != null ? name : (TextView) row.findViewById(R.id.stationName)).getText().toString());
        }
        return out;
    }

    /** Each staff row's letter header, or null where it is hidden. */
    private static List<String> headers(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView header = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_catalog);
            // Each row is built fresh with a null convertView, so its header visibility comes only
            // from getView for that position.
            out.add(header.getVisibility() == View.VISIBLE ? header.getText().toString() : null);
        }
        return out;
    }

    /** The text CircleMyView draws in a row's badge. */
    private static String badge(ListView list, int row) throws Exception {
        // Reads the declared field text by reflection, so renaming that field breaks this helper.
        Field text = CircleMyView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(list.getAdapter().getView(row, null, list).findViewById(R.id.image_item));
    }

    /** Touches the side bar at the middle of the letter's band (A-Z then #). */
    private static void touch(View bar, int action, String letter) {
        // The bar is split into 27 equal bands, and y is the middle of the letter's band: with a
        // 540px bar each band is 20px, so W (index 22) lands at 22.5 × 20 = 450px.
        float y = (letter.charAt(0) - 'A' + 0.5f) * bar.getHeight() / 27f;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
        // Idling the main looper runs anything the touch posted before the assertions read the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
