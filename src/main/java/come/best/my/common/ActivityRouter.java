/*
 * Opens a page by its fully qualified class name inside this app's package: getIntent builds the
 * explicit Intent and toPoint starts it, adding FLAG_ACTIVITY_NEW_TASK when the caller is not an
 * Activity, because Android requires that flag outside an Activity.
 */
package come.best.my.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 按类名打开页面
 */
public class ActivityRouter {

    public static Intent getIntent(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    public static void toPoint(Context context, String className) {
        Intent intent = getIntent(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
