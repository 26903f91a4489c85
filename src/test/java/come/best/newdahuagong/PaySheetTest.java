/*
 * Tests the payment sheet PayPop for card 3 at 19.90, opened through XPopup over a plain
 * AppCompatActivity, first logged out and then as a logged-in user. Each case taps the sheet's
 * controls and checks four things: the orders the backend recorded, the paid counter driven by the
 * sheet's SelectListener, the MessageEvent codes caught by the EventBus subscriber, and whether
 * the dialog still shows. pay() and order(before) work as a pair: pay returns how many orders
 * existed before the tap, and order waits for exactly one more and returns it. listen registers
 * the test before each case, so every event posted during a case is recorded.
 */
package come.best.newdahuagong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.os.*;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import come.best.my.common.bean.MessageEvent;
import come.best.newdahuagong.bean.ChongZhiTopBean;
import come.best.newdahuagong.dialog.PayPop;
import come.best.newdahuagong.utils.*;
import come.best.newdahuagong.wxapi.WXPayEntryActivity;

import java.time.Duration;
import java.util.*;
import java.util.regex.*;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The WeChat SDK's classes lack the stack map frames the JVM wants; Robolectric's instrumenting adds them.
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class PaySheetTest extends AppTest {
    /**
     * Codes of every MessageEvent posted while this instance is registered. JUnit builds a new
     * instance for each test, so the list starts empty each time.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * Raised by the sheet's setOk callback; the tests read 0 as not paid and 1 as paid once.
     */
    private int paid;

    /**
     * EventBus finds this method by the annotation. With no thread mode given, it runs on
     * whichever thread posts the event.
     */
    @Subscribe
    public void onEvent(MessageEvent<?> e) {
        events.add(e.getCode());
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    /** The sheet for card 3 at 19.90, as a caller opens it. */
    private Dialog open() {
        // No screen opens the sheet yet: a plain host, as a caller's activity.
        Activity a = start(AppCompatActivity.class, new Intent());
        // The card the sheet is opened with: its id comes back as the order's card_id, and its
        // price is shown in the price text.
        ChongZhiTopBean card = JsonUtil.toList("[{'id':'3','price':'19.90'}]", ChongZhiTopBean.class).get(0);
        new XPopup.Builder(a).asCustom(new PayPop(a, card, new PayPop.SelectListener() {
            public void setOk() {
                paid++;
            }

            public void setNo() {
            }
        })).show();
        // Runs the main looper's queued work so the popup is shown and laid out before
        // latestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialog();
    }

    /** Taps 支付 a second after any earlier tap (the click guard); gives the orders' count before. */
    private static int pay(Dialog d) throws Exception {
        Thread.sleep(1000);
        // This count is the index the tap's own order will take in the server's list.
        int before = server.orders().size();
        click(d.findViewById(R.id.zhifu));
        return before;
    }

    private static Map<String, String> order(int before) {
        // For example, with 2 earlier orders, before is 2: this waits until the list size is 3,
        // then reads index 2.
        waitFor(() -> server.orders().size() == before + 1);
        Map<String, String> o = server.orders().get(before);
        assertEquals("3", o.get("card_id"));
        return o;
    }

    @Test
    public void loggedOutClosesAtOnce() {
        // No login here, so by the time open returns, the sheet has already closed itself.
        assertFalse(open().isShowing());
    }

    @Test
    public void alipayFirstAndCheckedPaysOnlyOnStatus9000() throws Exception {
        login("13800000002");
        Dialog d = open();
        assertEquals("19.90", ((TextView) d.findViewById(R.id.price)).getText().toString());
        // Alipay is the first child of the radio group and is checked without any tap.
        View ali = ((RadioGroup) d.findViewById(R.id.rg_pay)).getChildAt(0);
        assertTrue(((RadioButton) ali.findViewById(R.id.rb_alipay)).isChecked());
        // With this status the sheet must stay open and setOk must not run, as checked below.
        PayTask.status = "6001";
        Map<String, String> o = order(pay(d));
        // pay_type 2 marks the Alipay order; the WeChat test below expects 1.
        assertEquals("2", o.get("pay_type"));
        waitFor(() -> PayTask.order != null);
        // The order string handed to the pay call carries the server's out_trade_no for this
        // order.
        assertTrue(PayTask.order.contains("out_trade_no=" + o.get("out_trade_no")));
        // The waitFor with an always-true condition only lets pending main-thread work run before
        // the sheet is checked.
        Thread.sleep(500); // for its answer to reach the main thread
        waitFor(() -> true);
        assertTrue(d.isShowing());
        assertEquals(0, paid);

        // A second tap under this status pays: paid reaches 1, an event with code 9002 is posted
        // and the sheet closes.
        PayTask.status = "9000";
        pay(d);
        waitFor(() -> paid == 1);
        assertTrue(events.contains(9002));
        assertFalse(d.isShowing());
    }

    @Test
    public void wechatNeedsWechatAndItsResultComesBackThroughTheEntryActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000003");
        Dialog d = open();
        // The second child of the group is WeChat; tapping it checks rb_wechat and clears
        // rb_alipay.
        click(((RadioGroup) d.findViewById(R.id.rg_pay)).getChildAt(1));
        assertTrue(((RadioButton) d.findViewById(R.id.rb_wechat)).isChecked());
        assertFalse(((RadioButton) d.findViewById(R.id.rb_alipay)).isChecked());
        int before = pay(d);
        assertEquals("您未安装微信", toast());
        // Without WeChat the tap only shows the toast, and no order is placed.
        assertEquals(before, server.orders().size());

        // WeChat as the SDK checks it: its certificate (the SDK holds it) and pay entry.
        Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(WXAPIFactory.class
                .getResourceAsStream("WXApiImplComm.class").readAllBytes(), "ISO-8859-1"));
        cert.find();
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[] {new Signature(cert.group())};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayUI");
        // Installs a package with the name, signature and pay-entry metadata above, so the SDK
        // finds WeChat on the next tap.
        shadowOf(app.getPackageManager()).installPackage(wx);
        Map<String, String> o = order(pay(d));
        assertEquals("1", o.get("pay_type"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The prepay id sent to WeChat is "wx" followed by the order's out_trade_no.
        assertEquals("wx" + o.get("out_trade_no"),
                shadowOf(app).getNextStartedActivity().getStringExtra("_wxapi_payreq_prepayid"));

        // WeChat answers: paid.
        MMessageActV2.Args back = new MMessageActV2.Args();
        back.targetPkgName = "come.best.newdahuagong";
        back.targetClassName = WXPayEntryActivity.class.getName();
        back.bundle = new Bundle();
        // A PayResp left at its defaults has errCode 0, which the app must count as paid.
        new PayResp().toBundle(back.bundle);
        MMessageActV2.send(app, back);
        // MMessageActV2.send starts an activity, and Robolectric records that Intent instead of
        // running it; the test takes the Intent and starts WXPayEntryActivity with it by hand.
        Intent fromWx = shadowOf(app).getNextStartedActivity();
        fromWx.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The entry activity finishes itself once it has handled the answer, and that answer
        // reaches the open sheet.
        assertTrue(start(WXPayEntryActivity.class, fromWx).isFinishing());
        assertEquals(1, paid);
        assertTrue(events.contains(9002));
        assertFalse(d.isShowing());
    }

    @Test
    public void countdownClosesTheSheetAndClosingResetsIt() {
        login("13800000004");
        Dialog d = open();
        TextView time = d.findViewById(R.id.tv_pay_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the text reads 59s, so the countdown starts at 60. The next 59 seconds
        // bring it to zero, and the sheet closes.
        assertEquals("59s", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(d.isShowing());

        d = open();
        // On a fresh sheet, cancel both closes it and clears the countdown text to "".
        click(d.findViewById(R.id.tv_cancel));
        assertFalse(d.isShowing());
        assertEquals("", ((TextView) d.findViewById(R.id.tv_pay_time)).getText().toString());
    }
}
