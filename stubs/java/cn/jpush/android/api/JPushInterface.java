// Stand-in for the JPush push service's API: keeps what it is given; no push service here.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    private static boolean sInited;
    private static final Map<Integer, CustomPushNotificationBuilder> sBuilders =
            new HashMap<Integer, CustomPushNotificationBuilder>();

    public static void init(Context context) {
        sInited = true;
    }

    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
        sBuilders.put(id, builder);
    }
}
