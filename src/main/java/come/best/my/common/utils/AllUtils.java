package come.best.my.common.utils;

import android.content.Context;

/**
 * Small shared helpers.
 */
public class AllUtils {

    /**
     * Converts dp to whole pixels for the screen's density, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
