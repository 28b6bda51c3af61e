// Stand-in for the Pgyer SDK's update checker: keeps the registered listener and answers that there is no update.
// A release is announced by calling getUpdateManagerListener().onUpdateAvailable(release), as the update service would.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

    private static UpdateManagerListener sListener;

    public static void register(Activity activity, UpdateManagerListener listener) {
        sListener = listener;
        listener.onNoUpdateAvailable();
    }

    public static void unregister() {
        sListener = null;
    }

    public static UpdateManagerListener getUpdateManagerListener() {
        return sListener;
    }
}
