/*
 * Robolectric tests for SMS-code Login, reached through Setting's login gate. They cover the
 * phone-length rule on the send button, the 60-second countdown, the field checks in order, the
 * agreement checkbox versus its popup, server error messages, the EventBus login event, the
 * remembered phone, and whether MainActivity is started afterwards. Codes are read from the local
 * server with server.lastCode after the send toast appears. The static helpers openLogin, started,
 * tapLink, tapShakes and idle are package-visible for other tests.
 */
package come.best.newdahuagong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import come.best.my.common.bean.MessageEvent;
import come.best.my.common.utils.UserUtil;
import come.best.newdahuagong.activity.Login;
import come.best.newdahuagong.activity.MainActivity;
import come.best.newdahuagong.activity.Setting;
import come.best.newdahuagong.activity.Web;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** SMS-code login, from the login gate to MainActivity. */
public class LoginTest extends AppTest {
    /**
     * Eleven digits. A ten-digit prefix of it keeps the send button disabled.
     */
    static final String PHONE = "13800138000";

    /** Logged out, Setting (isNeedLogin) opens Login instead; the Login it started. */
    static Login openLogin() {
        // While logged out, Setting finishes immediately and starts Login instead.
        Setting setting = start(Setting.class, new Intent());
        assertTrue(setting.isFinishing());
        Intent next = nextStarted(setting);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        return start(Login.class, next);
    }

    /** Waits for the activity to start another, and hands back that intent. */
    static Intent started(Activity a) {
        // Polls until a start is recorded, for starts that follow an asynchronous reply. peek
        // leaves the intent queued for nextStarted to take.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a);
    }

    /** Taps link i of a TextView's text; Web opens with the title and the server's document. */
    static Intent tapLink(TextView text, int i, String title, String heading) {
        Spanned s = (Spanned) text.getText();
        // i indexes the spans getSpans returns. The tests use 0 for 用户协议 and 1 for 隐私政策.
        s.getSpans(0, s.length(), ClickableSpan.class)[i].onClick(text);
        // The TextView's context is cast to Activity, so the started intent is read from that
        // activity.
        Intent web = started((Activity) text.getContext());
        assertEquals(Web.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("title"));
        // The html extra is the document fetched from the server, checked by its h3 heading.
        assertTrue(web.getStringExtra("html").contains("<h3>" + heading + "</h3>"));
        return web;
    }

    /** Taps the view; the row shakes (the animation is dropped once drawn). */
    static void tapShakes(View tap, View row) {
        tap.performClick();
        // The shake is checked before idling, because running the main looper lets the animation
        // finish and be dropped.
        assertNotNull(row.getAnimation());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(int seconds) {
        // idleFor advances Robolectric's clock, so delayed tasks such as the countdown ticks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * An EventBus subscriber that keeps every MessageEvent posted while it is registered, in
     * order.
     */
    public static class Events {
        final List<MessageEvent<?>> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent<?> e) {
            got.add(e);
        }
    }

    /**
     * Types PHONE, requests a code, waits for the success toast, and returns the code the server
     * issued for PHONE under the "mobilelogin" type.
     */
    private String sendCode(Login login) {
        ((EditText) login.findViewById(R.id.phoneedit)).setText(PHONE);
        click(login.findViewById(R.id.iv_yanzhengma));
        waitForToast("发送成功");
        return server.lastCode(PHONE, "mobilelogin");
    }

    @Test
    public void codeThenLoginOpensMainAndKeepsThePhone() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        Login login = openLogin();
        EditText phone = login.findViewById(R.id.phoneedit);
        EditText code = login.findViewById(R.id.code);
        TextView send = login.findViewById(R.id.iv_yanzhengma);
        phone.setText("1380013800");
        assertFalse(send.isEnabled());
        phone.setText(PHONE);
        assertTrue(send.isEnabled());
        // A code typed before sending is cleared once the send succeeds.
        code.setText("12");
        click(send);
        waitForToast("发送成功");
        assertEquals("", code.getText().toString());
        assertFalse(send.isEnabled());
        // During the countdown the button reads two digits then 后重新获取. After 60 seconds it resets
        // and is enabled again.
        assertTrue(send.getText().toString().matches("\\d\\d后重新获取"));
        idle(60);
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        code.setText(server.lastCode(PHONE, "mobilelogin"));
        ((CheckBox) login.findViewById(R.id.register_agree)).setChecked(true);
        click(login.findViewById(R.id.shouquan));
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(PHONE, UserUtil.getUserBean().getMobile());
        // Login posts a MessageEvent with code 9001 carrying the saved user bean.
        assertEquals(9001, events.got.get(0).getCode());
        assertEquals(UserUtil.getUserBean(), events.got.get(0).getData());
        // The mobile survives initUserUtil, so the login is kept in UserUtil's store and not only
        // in the current bean.
        UserUtil.initUserUtil();
        assertEquals(PHONE, UserUtil.getUserBean().getMobile());

        // Clearing the bean logs out, and the next Login screen is prefilled with the last phone.
        UserUtil.setUserBean(null);
        assertEquals(PHONE, ((EditText) openLogin().findViewById(R.id.phoneedit)).getText().toString());
    }

    @Test
    public void loginChecksPhoneThenCodeThenTheAgreementPopup() {
        Login login = openLogin();
        // Without a phone, both buttons toast 请输入手机号码. Once a code is sent, a missing code toasts
        // 请输入验证码.
        click(login.findViewById(R.id.iv_yanzhengma));
        assertEquals("请输入手机号码", toast());
        click(login.findViewById(R.id.shouquan));
        assertEquals("请输入手机号码", toast());
        String code = sendCode(login);
        click(login.findViewById(R.id.shouquan));
        assertEquals("请输入验证码", toast());

        ((EditText) login.findViewById(R.id.code)).setText(code);
        // With the phone and code filled but the box unchecked, login shakes ll_shake and opens
        // the agreement popup. The popup's OK also shakes until its own box is checked.
        tapShakes(login.findViewById(R.id.shouquan), login.findViewById(R.id.ll_shake));
        Dialog popup = latestDialog();
        assertTrue(popup.isShowing());
        tapShakes(popup.findViewById(R.id.tv_ok), popup.findViewById(R.id.ll_shake));
        assertTrue(popup.isShowing());
        assertFalse(UserUtil.isLogin());

        ((CheckBox) popup.findViewById(R.id.register_agree)).setChecked(true);
        // Checking the box in the popup and tapping OK closes the popup, logs in and starts
        // MainActivity.
        click(popup.findViewById(R.id.tv_ok));
        assertFalse(popup.isShowing());
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(UserUtil.isLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServerMsgAndStaysLoggedOut() {
        Login login = openLogin();
        sendCode(login);
        ((EditText) login.findViewById(R.id.code)).setText("0000");
        ((CheckBox) login.findViewById(R.id.register_agree)).setChecked(true);
        click(login.findViewById(R.id.shouquan));
        // The server's rejection message is shown as the toast. The user stays logged out and
        // nothing is started.
        waitForToast("验证码不正确");
        assertFalse(UserUtil.isLogin());
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
    }

    @Test
    public void withMainAliveLoginOnlyCloses() throws Exception {
        loadDictionary();
        start(MainActivity.class, new Intent());
        Login login = openLogin();
        String code = sendCode(login);
        ((EditText) login.findViewById(R.id.code)).setText(code);
        ((CheckBox) login.findViewById(R.id.register_agree)).setChecked(true);
        // With MainActivity already running, login finishes after the asynchronous reply without
        // starting a second MainActivity, hence waitFor rather than an immediate check.
        click(login.findViewById(R.id.shouquan));
        waitFor(login::isFinishing);
        assertTrue(UserUtil.isLogin());
        assertNull(nextStarted(login));
    }

    @Test
    public void agreementLinksOpenWeb() {
        Login login = openLogin();
        TextView text = login.findViewById(R.id.gouxuan);
        tapLink(text, 0, "用户协议", "用户协议");
        tapLink(text, 1, "隐私政策", "隐私政策");
        ((EditText) login.findViewById(R.id.phoneedit)).setText(PHONE);
        ((EditText) login.findViewById(R.id.code)).setText("1234");
        click(login.findViewById(R.id.shouquan));
        text = latestDialog().findViewById(R.id.gouxuan);
        tapLink(text, 0, "用户协议", "用户协议");
        tapLink(text, 1, "隐私政策", "隐私政策");
    }
}
