/*
 * Tracks open Activities in one static stack, filled by BaseActivity.onCreate and emptied by
 * onDestroy; HttpClient reads its top to decide where to show the loading dialog.
 */
package come.best.my.common.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 存活的 Activity 栈
 */
public class AppManager {

    private static final Stack<Activity> sActivityStack = new Stack<>();
    private static AppManager sInstance;

    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        sActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        sActivityStack.remove(activity);
    }

    /**
     * 栈顶（最后打开）的 Activity，没有时为 null
     */
    public Activity currentActivity() {
        return sActivityStack.isEmpty() ? null : sActivityStack.lastElement();
    }

    /**
     * Searches from the oldest entry and matches the exact class only, so the first opened
     * instance is returned and subclasses never match; returns null when none is open.
     */
    public static Activity getActivity(Class<?> cls) {
        for (Activity activity : sActivityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
