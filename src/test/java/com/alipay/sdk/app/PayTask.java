package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

/**
 * Test double for the Alipay SDK's PayTask, ahead of it on the test class path (the real one calls Alipay's
 * servers; Robolectric can't instrument it): answers the status a test sets, keeps the order; nothing is paid.
 */
public class PayTask {
    public static volatile String status;
    public static volatile String order;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        order = orderInfo;
        return Collections.singletonMap("resultStatus", status);
    }
}
