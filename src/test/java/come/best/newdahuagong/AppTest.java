/*
 * Base class for the Robolectric tests. It starts one stub backend per test class and publishes
 * its url in the app.server.url system property. Before each test it nulls the app's static
 * singletons by reflection and runs the app init again; after each test it waits for HTTP calls
 * still in flight. waitFor, click and the other helpers drive the main looper so that server
 * answers from other threads land on the main thread. login performs the SMS-code login the way
 * the app does.
 */
package come.best.newdahuagong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.AppManager;
import come.best.my.common.utils.UserUtil;
import come.best.newdahuagong.bean.AppConfigUtil;
import come.best.newdahuagong.bean.LoginBean;
import come.best.stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared set-up: the backend stand-in on a free loopback port with the server setting pointed at it,
 * and the app's singletons cleared between tests (Robolectric keeps static state).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = new StubServer(0);
        server.start();
        // Set once per class, before any test starts an activity.
        System.setProperty("app.server.url", server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetApp() throws Exception {
        // With each singleton nulled, its next getInstance builds a fresh one, so preferences, the
        // user, dialogs and config do not carry over; lastClickTime goes back to 0.
        clear("come.best.my.common.utils.SpUtil", "sInstance");
        clear("come.best.my.common.utils.UserUtil", "sUserBean");
        clear("come.best.my.common.utils.DialogUitl", "sInstance");
        clear("come.best.newdahuagong.bean.AppConfigUtil", "sInstance");
        clear("come.best.newdahuagong.utils.ClickUtils", "lastClickTime");
        clear(EventBus.class.getName(), "defaultInstance");
        // The activity stack is a static Stack that is emptied in place, not replaced.
        Field stack = AppManager.class.getDeclaredField("sActivityStack");
        stack.setAccessible(true);
        ((java.util.Stack<?>) stack.get(null)).clear();
        // Runs the app's init again on the cleared state.
        AppContext.getInstance().myInit();
    }

    /** Lets the server calls a test left running answer now, not in the next test. */
    @After
    public void finishCalls() throws Exception {
        // The client is read by reflection; when it is null the wait is skipped.
        Field f = HttpClient.class.getDeclaredField("mClient");
        f.setAccessible(true);
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) f.get(HttpClient.getInstance());
        if (client != null) {
            // The test first waits for the dispatcher to drain, then idles once more so the
            // callbacks those calls posted run inside this test.
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void clear(String cls, String name) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(name);
        f.setAccessible(true);
        // A long field cannot hold null, so it gets 0L; every other field gets null.
        f.set(null, f.getType() == long.class ? (Object) 0L : null);
    }

    /** Runs the main looper until the condition holds (server answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second limit: each round idles the looper before checking, so posted callbacks
        // count, then sleeps 20 ms so other threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        // setup carries the activity through create, start, resume and visible.
        return c.setup().get();
    }

    /** The intent the activity started last, as the next activity to launch. */
    protected static Intent nextStarted(Activity activity) {
        // Each call consumes one intent: the next call returns the following one, or null when
        // none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dictionary, as AppStart leaves it. */
    protected static void loadDictionary() throws Exception {
        // The \A delimiter makes Scanner return the whole file as one token.
        java.io.InputStream in = AppContext.getInstance().getAssets().open("dictionary.json");
        AppConfigUtil.getInstance().setAllData(come.best.newdahuagong.utils.JsonUtil.toList(
                new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next(),
                come.best.newdahuagong.bean.HomeListBean.class));
    }

    /** Logs in through the server the way Login does: an SMS code, then mobilelogin. */
    protected static UserBean login(String mobile) {
        Map<String, String> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("event", "mobilelogin");
        // An array lets the anonymous callback set the flag.
        boolean[] sent = {false};
        HttpClient.getInstance().posts("/api/sms/send", p, new TradeHttpCallback<JsonBean<String>>() {
            @Override
            public void onSuccess(JsonBean<String> t) {
                sent[0] = true;
            }
        });
        waitFor(() -> sent[0]);
        // The login request sends the mobile and captcha without the event.
        p.remove("event");
        // The stub server keeps the code it sent for each number and event.
        p.put("captcha", server.lastCode(mobile, "mobilelogin"));
        HttpClient.getInstance().posts("/api/user/mobilelogin", p, new TradeHttpCallback<JsonBean<LoginBean>>() {
            @Override
            public void onSuccess(JsonBean<LoginBean> t) {
                UserUtil.setUserBean(t.getData().getUserinfo());
            }
        });
        // Done once the callback has stored the user.
        waitFor(UserUtil::isLogin);
        return UserUtil.getUserBean();
    }
}
