/*
 * Shows a short toast through the application context; HttpClient calls it from the main thread.
 */
package come.best.my.common.utils;

import android.widget.Toast;

import come.best.my.common.CommonAppContext;

public class ToastUtil {

    public static void initToast(String msg) {
        Toast.makeText(CommonAppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
