// Stand-in for the JPush push service's custom notification builder: keeps the layout and ids it is given; no push service here.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

    public int layoutIconId;
    public int statusBarDrawable;
    public int layoutIconDrawable;

    private final Context mContext;
    private final int mLayout;
    private final int mIconId;
    private final int mTitleId;
    private final int mTextId;

    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
        mContext = context;
        mLayout = layout;
        mIconId = iconId;
        mTitleId = titleId;
        mTextId = textId;
    }
}
