/*
 * Keeps the running Application in a static field so helpers without a Context can reach one;
 * getContext returns null until onCreate has run.
 */
package come.best.my.common;

import android.app.Application;
import android.content.Context;

/**
 * 公共 Application：保存全局 Context
 */
public class CommonAppContext extends Application {

    private static CommonAppContext sInstance;

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
