// Stand-in for the Pgyer SDK's update listener. A release string is a JSON object such as
// {"downloadURL":"http://..."}; startDownloadTask opens the download address in a viewer.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String result) {
        AppBean appBean = new AppBean();
        try {
            appBean.setDownloadURL(new JSONObject(result).getString("downloadURL"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appBean;
    }

    public static void startDownloadTask(Activity activity, String downloadURL) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }
}
