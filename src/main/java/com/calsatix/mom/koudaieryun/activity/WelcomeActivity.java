/*
 * Runs the splash screen. onCreate sets up JPush with a custom notification layout registered as
 * builder 1 and reads the installed version. It then requests external-storage write permission,
 * or starts this Runnable on a new thread if it is already granted. The thread runs initData,
 * waits one second, opens LoginActivity and finishes, and it also goes to login if anything
 * throws. initData fills the shared values in AppContext and drops the local database when the
 * version code has increased. It then sets up the image loader and, when 300 or fewer stations are
 * cached, fetches all stations to refill the station map and table. A denied permission ends the
 * activity with a toast.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.SharePreferenceUtil;
import com.calsatix.mom.koudaieryun.bean.StationPointF;
import com.calsatix.mom.koudaieryun.db.FinalDb;
import com.calsatix.mom.koudaieryun.net.PostRequest;
import com.calsatix.mom.koudaieryun.util.IJSONArray;
import com.calsatix.mom.koudaieryun.util.IJSONObject;
import com.calsatix.mom.koudaieryun.util.ToastUtil;
import com.calsatix.mom.koudaieryun.view.View_Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 欢迎页面
 *
 */
public class WelcomeActivity extends Activity implements Runnable {

    private FinalDb fdb;
    private SharePreferenceUtil mSpUtil;
    private String curVersionName = "";
    /**
     * Both version fields are filled in onCreate from the package info; initData compares
     * curVersionCode with the stored value.
     */
    private int curVersionCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        JPushInterface.init(getApplicationContext());
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this,
                R.layout.customer_notitfication_layout1, R.id.icon, R.id.title, R.id.text);
        builder.layoutIconId = R.mipmap.icon_1024white;
        builder.statusBarDrawable = R.mipmap.icon_1024white;
        builder.layoutIconDrawable = R.mipmap.icon_1024white;
        JPushInterface.setPushNotificationBuilder(1, builder);

        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {

        }
        curVersionName = info.versionName;
        curVersionCode = info.versionCode;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) { // 检查权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            // initData runs on this thread, so the network request and database work stay off the
            // main thread.
            new Thread(this).start();
        }
    }

    /**
     * Instance field initializers run while the object is built, so this is already 1001 when
     * onCreate passes it to requestPermissions.
     */
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1001;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时数组可能为空
        if (permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // doNext starts the background thread when the first result is granted, which the
            // condition above has just checked.
            doNext(grantResults);
        } else {
            ToastUtil.showToastView(this, "访问SD卡权限获取失败，APP可能无法使用", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void doNext(int[] grantResults) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 如果请求被允许，则执行操作
            new Thread(this).start();
        } else {
            ToastUtil.showToastView(this, "访问SD卡权限获取失败，APP可能无法使用", Toast.LENGTH_SHORT);

            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void run() {

        try {
            initData();
            // The one-second pause keeps the splash screen visible after initData has finished.
            Thread.sleep(1000);
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void initData() {

        AppContext.screenWidth = View_Util.getScreenWidth(this);
        AppContext.screenHeight = View_Util.getScreenHeight(this);

        // Both bitmaps are decoded together and only once per process, guarded by whether
        // frame_data is still null.
        if (AppContext.frame_data == null) {
            AppContext.frame_data = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.frame_data);
            AppContext.bg_data_circle = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.bg_data_circle);
        }

        if (fdb == null) {
            fdb = FinalDb.create(this);
        }
        mSpUtil = AppContext.getInstance().getSpUtil();
        // Example: with 3 stored and version 4 installed, the database is dropped, then 4 is saved
        // below, so the next launch does not drop it again.
        if (curVersionCode > mSpUtil.getAppVersionCode()) {
            fdb.dropDb();
        }
        mSpUtil.setAppVersionCode(curVersionCode);

        initImageLoader(getApplicationContext());

        // The station list is fetched only when the in-memory map has 300 or fewer entries. At
        // first launch the map is empty, so it fetches; with 301 entries, this block is skipped
        // entirely.
        if (AppContext.mStationPointFMap.size() <= 300) {
            String mUrl = "http://203.0.113.10:1936/app-mobile/mobile/getAllStation";
            Map<String, String> param = new HashMap<String, String>();

            String result = new PostRequest(null, false).newDoReq(mUrl, param);

            // Parse errors are swallowed here, so a bad reply falls through to the database
            // fallback below.
            try {
                IJSONObject objectAll = new IJSONObject(result);
                String status = objectAll.getString("status");
                if (status.equals("success")) {

                    // The map is cleared only once the server has reported success, so any other
                    // status keeps the earlier entries.
                    AppContext.mStationPointFMap.clear();

                    IJSONArray mIJSONArray = objectAll.getIJSONArray("content");
                    fdb.deleteByWhere(StationPointF.class, "");

                    for (int i = 0; i < mIJSONArray.length(); i++) {

                        StationPointF mStationPointF = new StationPointF();
                        IJSONObject mIJSONObjectm = mIJSONArray.getIJSONObject(i);

                        mStationPointF.setName_cn(mIJSONObjectm.getString("stationName"));
                        mStationPointF.setStat_id(mIJSONObjectm.getString("stationNo"));

                        // Entries are keyed by station number, so a number that repeats in the
                        // reply keeps the later name.
                        AppContext.mStationPointFMap.put(mStationPointF.getStat_id(),
                                mStationPointF.getName_cn());

                        fdb.save(mStationPointF);
                    }
                } else if (status.equals("error")) {

                }

            } catch (Exception e) {

            }

            // When nothing was loaded, for example offline on a fresh process, the map is rebuilt
            // from the rows saved on an earlier successful fetch.
            if (AppContext.mStationPointFMap.size() == 0) {
                List<StationPointF> mStationPointFListx = fdb.findAll(StationPointF.class);
                for (int i = 0; i < mStationPointFListx.size(); i++) {
                    StationPointF mStationPointF = mStationPointFListx.get(i);
                    AppContext.mStationPointFMap.put(mStationPointF.getStat_id(),
                            mStationPointF.getName_cn());
                }
            }
        }
    }

    /**
     * 初始化图片缓存
     */
    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below normal.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // Images decoded for the memory cache are capped at 1080 by 1080 pixels.
        config.memoryCacheExtraOptions(1080, 1080);
        // LIFO runs the most recently queued display tasks first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs(); // Remove for release app

        File mDir = new File(AppContext.KOUDAI_PATH);
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        // The directory is created first so the cache can write into it; UnlimitedDiskCache puts
        // no size cap on it.
        config.diskCache(new UnlimitedDiskCache(mDir));

        ImageLoader.getInstance().init(config.build());
    }
}
