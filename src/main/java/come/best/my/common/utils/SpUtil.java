/*
 * Reads and writes strings and longs in the private preferences file "SpUtil". Missing strings
 * read as "" and missing longs as 0, and writes are applied without waiting for the disk. The
 * first getInstance needs CommonAppContext to have been created.
 */
package come.best.my.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import come.best.my.common.CommonAppContext;

/**
 * SharedPreferences 存取
 */
public class SpUtil {

    private static SpUtil sInstance;
    private final SharedPreferences mSp;

    private SpUtil() {
        mSp = CommonAppContext.getContext().getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpUtil();
        }
        return sInstance;
    }

    public String getStringValue(String key) {
        return mSp.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public long getLongValue(String key) {
        return mSp.getLong(key, 0);
    }

    public void setLongValue(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }
}
