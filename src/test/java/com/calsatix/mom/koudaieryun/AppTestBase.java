package com.calsatix.mom.koudaieryun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** Runs each test against the replacement server from stubs/, started once, through the app's server setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static ReplacementServer server;
    private static int port;

    @Before
    public void pointAppAtReplacementServer() throws IOException {
        if (server == null) {
            server = new ReplacementServer(recordsWithThisYear());
            port = server.start(0);
        }
        System.setProperty("koudaieryun.server", "http://127.0.0.1:" + port);
    }

    /** Lets the tasks a test started deliver their results in that test, not in the next one. */
    @After
    public void finishBackgroundTasks() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /**
     * The server's records, plus a run index for this year copied from 2026's where they hold none: the home page
     * always asks for the current year, so its tests pass whatever the date.
     */
    private static File recordsWithThisYear() throws IOException {
        String records = new String(Files.readAllBytes(Paths.get("stubs/server/records.json")), StandardCharsets.UTF_8);
        String year = "{\"year\":\"" + Calendar.getInstance().get(Calendar.YEAR) + "\"";
        if (!records.contains(year)) {
            int row = records.indexOf("{\"year\":\"2026\"");
            String copy = records.substring(row, records.indexOf('\n', row)).replace("{\"year\":\"2026\"", year);
            records = records.substring(0, row) + (copy.endsWith(",") ? copy : copy + ",") + "\n  "
                    + records.substring(row);
        }
        File file = File.createTempFile("records", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), records.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Points the app at a port where nothing listens. */
    protected static void noServer() {
        System.setProperty("koudaieryun.server", "http://127.0.0.1:1");
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not reached in time", condition.call());
    }

    /** The text of the latest ToastUtil toast, or null. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
