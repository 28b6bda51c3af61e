/*
 * Tests start-up, login, logout and the update offer. WelcomeActivity asks for storage permission,
 * then loads the stations (from the server, or stored ones when the server is out of reach), drops
 * stored users when the app version changed, and opens LoginActivity. A good login stores the user
 * and opens MainActivity, whose drawer shows the user; logging out removes the user again. The
 * static station map in AppContext is cleared before each test, since it outlives each activity.
 */
package com.calsatix.mom.koudaieryun.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.AppTestBase;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.bean.StationPointF;
import com.calsatix.mom.koudaieryun.bean.Users;
import com.calsatix.mom.koudaieryun.db.FinalDb;
import com.pgyersdk.update.PgyUpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartLoginTest extends AppTestBase {

    /**
     * Used both to check the requested permission and to answer the request.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private FinalDb fdb;

    @Before
    public void clearStations() {
        // The static station map would otherwise still hold entries from earlier tests.
        AppContext.mStationPointFMap.clear();
        fdb = AppContext.getInstance().getfDb();
    }

    /** Starts the welcome screen, answers its permission request and gives the screen it opens. */
    private Intent startUp(int answer) throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(STORAGE[0], shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        // Consumed here so that the next read returns the screen WelcomeActivity opens itself.
        shadowOf(welcome).getNextStartedActivity(); // the system's permission screen
        welcome.onRequestPermissionsResult(1001, STORAGE, new int[]{answer});
        // Waits for the welcome screen to finish; after a refusal no screen is started, and the
        // result is null.
        waitFor(welcome::isFinishing);
        return shadowOf(welcome).getNextStartedActivity();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void login(LoginActivity activity, String user, String pwd) throws Exception {
        ((TextView) activity.findViewById(R.id.userName)).setText(user);
        ((TextView) activity.findViewById(R.id.pwd)).setText(pwd);
        // Counts toasts before the click, so the wait ends on either a new toast (failure) or the
        // screen finishing (success).
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.login).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts || activity.isFinishing());
    }

    /** Checks the latest dialog's message, presses its button and gives the dialog. */
    static AlertDialog answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Lets the work posted by the button's handler run before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void startUpLoginAndLogout() throws Exception {
        AppContext.getInstance().getSpUtil().setAppVersionCode(0); // an older version ran before
        // A stored user, which must be gone after start-up because the saved version is older.
        fdb.save(new Users());
        Intent toLogin = startUp(PackageManager.PERMISSION_GRANTED);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The server gives 12 stations; they are stored, and the static map resolves 0201 to 青松路.
        assertEquals(12, fdb.findAll(StationPointF.class).size());
        assertEquals("0201", fdb.findAll(StationPointF.class).get(0).getStat_id());
        assertEquals("青松路", AppContext.mStationPointFMap.get("0201"));
        assertEquals(0, fdb.findAll(Users.class).size()); // tables dropped for the new version

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login(loginActivity, "zhangwei", "wrong");
        assertEquals("用户名或密码错误", toastText());
        assertFalse(loginActivity.isFinishing());
        login(loginActivity, "zhangwei", "123456");
        Intent toMain = next(loginActivity, MainActivity.class);
        // The one stored user carries the id, user name, real name and password from the login.
        Users user = fdb.findAll(Users.class).get(0);
        assertEquals("U1001 zhangwei 张伟 123456", user.getUserId() + " " + user.getUserName() + " "
                + user.getName() + " " + user.getPwd());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        View header = main.findViewById(R.id.nav_view);
        assertEquals("张伟", ((TextView) header.findViewById(R.id.name)).getText().toString());
        assertEquals("zhangwei", ((TextView) header.findViewById(R.id.username)).getText().toString());
        // Logging out first asks for confirmation; confirming finishes MainActivity, starts
        // LoginActivity and deletes the stored user.
        header.findViewById(R.id.logout).performClick();
        answer("您确定要退出吗?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        Intent back = next(main, LoginActivity.class);
        assertEquals(0, fdb.findAll(Users.class).size());
        // With no stored user, the login screen stays open.
        assertFalse(Robolectric.buildActivity(LoginActivity.class, back).setup().get().isFinishing());
    }

    @Test
    public void refusedPermissionClosesWelcome() throws Exception {
        // After a refusal nothing is started, and a toast explains it.
        assertNull(startUp(PackageManager.PERMISSION_DENIED));
        assertEquals("访问SD卡权限获取失败，APP可能无法使用", toastText());
    }

    @Test
    public void noServerUsesStoredStationsAndStoredUser() throws Exception {
        StationPointF stored = new StationPointF();
        stored.setStat_id("9901");
        stored.setName_cn("旧站");
        // Only this stored station exists, and with no server it is still the only one after
        // start-up.
        fdb.save(stored);
        noServer();
        // permission already held: start-up goes on without asking
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(welcome::isFinishing);
        next(welcome, LoginActivity.class);
        assertEquals("旧站", AppContext.mStationPointFMap.get("9901"));
        assertEquals(1, fdb.findAll(StationPointF.class).size());

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(loginActivity, "zhangwei", "123456");
        // A failed login toasts and stores no user.
        assertEquals("与服务器连接请求失败", toastText());
        assertFalse(loginActivity.isFinishing());
        assertEquals(0, fdb.findAll(Users.class).size());

        fdb.save(new Users());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A stored user makes LoginActivity close at once and start MainActivity.
        assertTrue(again.isFinishing());
        next(again, MainActivity.class);
    }

    @Test
    public void updateOfferOpensDownloadOrCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String release = "{\"downloadURL\":\"http://127.0.0.1/app-v2.apk\"}";
        // The offer is delivered through the listener the app registered with the update manager.
        PgyUpdateManager.getUpdateManagerListener().onUpdateAvailable(release);
        answer("当前有新版本，是否更新?", DialogInterface.BUTTON_POSITIVE);
        // Accepting starts an ACTION_VIEW intent for the release's `downloadURL`.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app-v2.apk", download.getDataString());

        PgyUpdateManager.getUpdateManagerListener().onUpdateAvailable(release);
        // Declining closes the dialog and starts nothing.
        assertFalse(answer("当前有新版本，是否更新?", DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
