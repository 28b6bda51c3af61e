/*
 * Application subclass that holds the app's process-wide state. onCreate stores the instance for
 * getInstance(), fixes the image cache path on external storage, and creates the
 * SharePreferenceUtil and FinalDb objects that other code reaches through the getters. All of
 * these are null until onCreate has run. Public static fields carry values that other screens fill
 * in, and converterToFirstSpell turns text into pinyin initials.
 */
package com.calsatix.mom.koudaieryun;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.calsatix.mom.koudaieryun.db.FinalDb;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

public class AppContext extends Application {

    private static AppContext mInstance;

    //屏幕宽高, WelcomeActivity中取得
    public static int screenWidth;
    public static int screenHeight;

    public static Bitmap frame_data;
    public static Bitmap bg_data_circle;

    //车站编号 -> 车站名称
    public static Map<String, String> mStationPointFMap = new HashMap<String, String>();

    //每页条数
    public static final int PAGE = 10;

    //图片缓存目录
    public static String KOUDAI_PATH;

    private SharePreferenceUtil mSpUtil;
    private FinalDb fDb;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The path ends in a slash so a file name can be appended directly.
        KOUDAI_PATH = Environment.getExternalStorageDirectory() + "/koudaieryun/";
        mSpUtil = new SharePreferenceUtil(this, "koudaieryun");
        fDb = FinalDb.create(this);
    }

    public static AppContext getInstance() {
        return mInstance;
    }

    public SharePreferenceUtil getSpUtil() {
        return mSpUtil;
    }

    public FinalDb getfDb() {
        return fDb;
    }

    /**
     * 汉字转换为拼音首字母(大写), 其他字符不变, 字母转为大写
     */
    public static String converterToFirstSpell(String chines) {
        StringBuilder pinyinName = new StringBuilder();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Each input character adds exactly one output character. For example, "北京a1" becomes
        // "BJA1": 北 and 京 give readings starting with B and J, while the non-Han characters get no
        // readings and are only upper-cased.
        for (char c : chines.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // For a character with several readings, only the first reading's initial is used.
                pinyinName.append(pinyins[0].charAt(0));
            } else {
                pinyinName.append(Character.toUpperCase(c));
            }
        }
        return pinyinName.toString();
    }
}
