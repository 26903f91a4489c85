/*
 * Runs the account flows against the stub server. These are the notes screen sending a logged-out
 * user to Login, 我的 fetching the stored user again, the settings links and version, logout and the
 * server session it ends, account cancellation with its checkbox and SMS code, and the Web page's
 * defaults. The helpers plant a stale user, check a restart into MainActivity as a fresh task, and
 * read Web's title bar and the HTML loaded into its WebView.
 */
package come.best.newdahuagong;

import static come.best.newdahuagong.LoginTest.started;
import static come.best.newdahuagong.LoginTest.tapLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import come.best.my.common.bean.MessageEvent;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.TitleBar;
import come.best.newdahuagong.activity.BiJi;
import come.best.newdahuagong.activity.Login;
import come.best.newdahuagong.activity.MainActivity;
import come.best.newdahuagong.activity.Setting;
import come.best.newdahuagong.activity.Web;
import come.best.newdahuagong.activity.ZhuXiao;
import come.best.newdahuagong.activity.ZhuXiaoTo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The login gate, 我的, settings, logout, account cancellation and the web page. */
public class AccountTest extends AppTest {
    static final String PHONE = "13900139000";
    /**
     * Both flags together make MainActivity the only activity in a new task.
     */
    static final int RESTART = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    private MainActivity main() throws Exception {
        // These tests start MainActivity directly, skipping AppStart, so the dictionary is loaded
        // by hand first.
        loadDictionary();
        return start(MainActivity.class, new Intent());
    }

    /** The saved user replaced by one with the same token and another phone. */
    private static void staleUser(String token) {
        // Mobile "1" differs from PHONE, so a later read of PHONE proves the user was fetched
        // again with this token.
        UserUtil.setUserBeans(new Gson().fromJson("{\"token\":\"" + token + "\",\"mobile\":\"1\"}", UserBean.class));
    }

    private static void assertMainAlone(Intent next) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The mask lets other flags pass; both restart flags must still be set.
        assertEquals(RESTART, next.getFlags() & RESTART);
    }

    @Test
    public void loggedOutNotesOpenLoginInstead() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.biji));
        // BiJi is built from the intent main sent; logged out, it finishes and starts Login
        // instead.
        BiJi notes = start(BiJi.class, nextStarted(main));
        assertTrue(notes.isFinishing());
        assertEquals(Login.class.getName(), nextStarted(notes).getComponent().getClassName());
    }

    @Test
    public void myRefreshesTheUserOnResumeAndOnEvents() throws Exception {
        String token = login(PHONE).getToken();
        // The token stays valid while the mobile is stale; on resume the screen's fetch restores
        // PHONE with the same token.
        staleUser(token);
        main();
        waitFor(() -> PHONE.equals(UserUtil.getUserBean().getMobile()));
        assertEquals(token, UserUtil.getUserBean().getToken());
        // Each event code is checked on its own, because staleUser resets the mobile before each
        // post.
        for (int code : new int[]{9001, 9002}) {
            staleUser(token);
            EventBus.getDefault().post(new MessageEvent<>(code));
            waitFor(() -> PHONE.equals(UserUtil.getUserBean().getMobile()));
        }
    }

    @Test
    public void aboutOpensWeb() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.guanyu));
        assertWeb(started(main), "关于我们", "关于我们");
    }

    @Test
    public void settingsShowTheVersionAndOpenAgreementsAndZhuXiao() {
        login(PHONE);
        Setting setting = start(Setting.class, new Intent());
        assertEquals("3.3.6", ((TextView) setting.findViewById(R.id.app_ver)).getText().toString());
        click(setting.findViewById(R.id.xieyi));
        assertWeb(started(setting), "用户协议", "用户协议");
        click(setting.findViewById(R.id.yinsi));
        assertWeb(started(setting), "隐私政策", "隐私政策");
        click(setting.findViewById(R.id.zhuxiao));
        assertEquals(ZhuXiao.class.getName(), nextStarted(setting).getComponent().getClassName());
    }

    /** Web opens with the title and the document; launched, it shows them. */
    private static void assertWeb(Intent intent, String title, String heading) {
        assertEquals(title, intent.getStringExtra("title"));
        Web web = start(Web.class, intent);
        assertEquals(title, title(web));
        // The heading must appear as an h3 in the HTML handed to the WebView.
        assertTrue(loaded(web).contains("<h3>" + heading + "</h3>"));
    }

    private static String title(Web web) {
        return ((TitleBar) web.findViewById(R.id.titleBar)).getCenterTextView().getText().toString();
    }

    private static String loaded(Web web) {
        // The WebView sits inside the first child of linearLayout; its shadow records the data
        // last passed to loadDataWithBaseURL.
        ViewGroup frame = (ViewGroup) ((ViewGroup) web.findViewById(R.id.linearLayout)).getChildAt(0);
        return shadowOf((WebView) frame.getChildAt(0)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void logoutAsksThenClearsTheUserAndRestartsMain() {
        UserBean user = login(PHONE);
        Setting setting = start(Setting.class, new Intent());
        click(setting.findViewById(R.id.tuihcu));
        // desc_ok confirms the logout dialog; only then is the user cleared and main restarted.
        click(latestDialog().findViewById(R.id.desc_ok));
        assertMainAlone(started(setting));
        assertFalse(UserUtil.isLogin());
        assertTrue(setting.isFinishing());

        // The old user and token are put back locally, so the request carries a token the stub
        // server no longer accepts; the login-required toast shows that logout ended the session
        // on the server as well.
        UserUtil.setUserBeans(user);
        HttpClient.getInstance().posts("/api/user/info", null, new TradeHttpCallback<JsonBean<UserBean>>() {
            @Override
            public void onSuccess(JsonBean<UserBean> t) {
            }
        });
        waitForToast("请登录后操作");
    }

    @Test
    public void zhuXiaoNeedsTheBoxThenOpensZhuXiaoTo() {
        login(PHONE);
        ZhuXiao zx = start(ZhuXiao.class, new Intent());
        // Submitting with the box unticked only toasts; nothing is started.
        LoginTest.tapShakes(zx.findViewById(R.id.tijiao), zx.findViewById(R.id.ll_shake));
        assertEquals("请先勾选同意《注销协议》和《隐私政策》", toast());
        assertNull(nextStarted(zx));
        CheckBox box = zx.findViewById(R.id.register_agree);
        // gouxuan toggles the box on each tap, so the three taps here leave it checked again
        // before the final submit.
        click(zx.findViewById(R.id.gouxuan));
        assertTrue(box.isChecked());
        click(zx.findViewById(R.id.gouxuan));
        assertFalse(box.isChecked());
        click(zx.findViewById(R.id.gouxuan));
        click(zx.findViewById(R.id.tijiao));
        assertEquals(ZhuXiaoTo.class.getName(), nextStarted(zx).getComponent().getClassName());
        assertTrue(zx.isFinishing());
    }

    @Test
    public void zhuXiaoLinksOpenWeb() {
        login(PHONE);
        TextView text = start(ZhuXiao.class, new Intent()).findViewById(R.id.gouxuan);
        // Link 0 opens the cancellation notice and link 1 the privacy policy.
        tapLink(text, 0, "注销协议", "注销须知");
        tapLink(text, 1, "隐私政策", "隐私政策");
    }

    @Test
    public void zhuXiaoToSendsACodeAndCancelsTheAccount() {
        login(PHONE);
        ZhuXiaoTo to = start(ZhuXiaoTo.class, new Intent());
        // The phone field is prefilled with the logged-in mobile.
        assertEquals(PHONE, ((TextView) to.findViewById(R.id.phoneedit)).getText().toString());
        click(to.findViewById(R.id.tijiao));
        // An empty code is refused locally, before any request.
        assertEquals("请输入验证码", toast());
        TextView send = to.findViewById(R.id.iv_yanzhengma);
        click(send);
        waitForToast("发送成功");
        assertFalse(send.isEnabled());
        // While the countdown runs, the button is disabled and its text starts with two digits.
        assertTrue(send.getText().toString().matches("\\d\\d后重新获取"));
        ((EditText) to.findViewById(R.id.pass)).setText(server.lastCode(PHONE, "logoff"));
        // The code the stub server recorded for this number and the logoff event is entered;
        // confirming the dialog cancels the account on the server, logs out and restarts main.
        click(to.findViewById(R.id.tijiao));
        click(latestDialog().findViewById(R.id.desc_ok));
        assertMainAlone(started(to));
        assertFalse(UserUtil.isLogin());
        assertFalse(server.hasUser(PHONE));
    }

    @Test
    public void zhuXiaoToWrongCodeKeepsTheAccount() {
        login(PHONE);
        ZhuXiaoTo to = start(ZhuXiaoTo.class, new Intent());
        ((EditText) to.findViewById(R.id.pass)).setText("0000");
        // A wrong code still passes the confirm dialog, but the server rejects it: the toast
        // appears while the login, the server account and the current screen all stay.
        click(to.findViewById(R.id.tijiao));
        click(latestDialog().findViewById(R.id.desc_ok));
        waitForToast("验证码不正确");
        assertTrue(UserUtil.isLogin());
        assertTrue(server.hasUser(PHONE));
        assertNull(nextStarted(to));
    }

    @Test
    public void webWithoutATitleShowsTheHtmlUnderTheDefault() {
        // Without a title extra the bar shows the default 网页; the html extra is loaded at the end
        // of the page's document.
        Web web = start(Web.class, new Intent().putExtra("html", "<p>hi</p>"));
        assertEquals("网页", title(web));
        assertTrue(loaded(web).endsWith("<p>hi</p>"));
    }
}
