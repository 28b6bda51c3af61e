/*
 * Runs the app inside a Robolectric JVM test as far as its home page. A local ReplacementServer is
 * started, and the port that start(0) returns is published as the koudaieryun.server system
 * property before any activity is built. Each screen is then built from the intent the previous
 * one started. nextStarted polls for that intent, and idle() lets main-looper tasks, timers and
 * background threads make progress. show and collect print the visible text of a screen. The
 * server is stopped in the finally block even when a step throws.
 */
package com.calsatix.mom.koudaieryun.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.activity.LoginActivity;
import com.calsatix.mom.koudaieryun.activity.MainActivity;
import com.calsatix.mom.koudaieryun.activity.WelcomeActivity;
import com.calsatix.mom.koudaieryun.view.ChartMyView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/**
 * The start: does a phone's part and no more. Starts the replacement server, points the app's server setting at it,
 * grants the storage permission, launches WelcomeActivity and follows the app through start-up and login to the home
 * page, printing what each screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        ReplacementServer server = new ReplacementServer(new File("stubs/server/records.json"));
        System.setProperty("koudaieryun.server", "http://127.0.0.1:" + server.start(0));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show("启动", welcome);
            // WelcomeActivity must start the next screen on its own; nextStarted waits for that
            // intent and throws if none appears.
            Intent toLogin = nextStarted(welcome);

            // The login fields exist only when no user is stored locally; otherwise LoginActivity
            // opens MainActivity in onCreate without setting a layout.
            Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
            ((EditText) login.findViewById(R.id.userName)).setText("zhangwei");
            ((EditText) login.findViewById(R.id.pwd)).setText("123456");
            show("登录", login);
            // The click starts LoginTask on the thread pool, so nextStarted has to keep idling
            // until onPostExecute calls toMain.
            login.findViewById(R.id.login).performClick();
            Intent toMain = nextStarted(login);

            Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
            // 150 rounds of 30 ms give about 4.5 s of simulated time and about 4.5 s of real time.
            for (int i = 0; i < 150; i++) { // the home page's three requests and its rings counting up
                idle();
            }
            show("首页", main);
        } finally {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30)); // runs what is due, timers included
        // The real sleep lets threads outside the main looper, such as the login request, advance
        // between looper steps.
        Thread.sleep(30);
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Waits up to 500 rounds, about 15 s simulated and 15 s real, before giving up.
        for (int i = 0; i < 500; i++) {
            idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " opened no screen");
    }

    private static void show(String screen, Activity activity) {
        List<String> lines = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), lines);
        System.out.println("== " + screen + " (" + activity.getClass().getSimpleName() + ")");
        for (String line : lines) {
            System.out.println("   " + line);
        }
    }

    private static void collect(View view, List<String> lines) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a TextView, so filled-in input fields are printed as well; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ChartMyView) { // the home page's rings draw their value themselves
            lines.add("(环) " + ((ChartMyView) view).getCurProcess() + "%");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
