/*
 * Tests the Web activity, opened either with HTML from Setting's 用户协议 item or with a url through
 * Web.startWebActivity. Each test finds the WebView through the layout and checks it with
 * Robolectric's ShadowWebView: the page loaded, the settings, the title bar, back key handling,
 * downloads, and the bridge object registered as "androidapp". Bridge calls are made straight on
 * that object, as page script would make them.
 */
package come.best.newdahuagong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import come.best.my.common.them.Eyes;
import come.best.my.common.widget.TitleBar;
import come.best.newdahuagong.activity.Setting;
import come.best.newdahuagong.activity.Web;
import come.best.newdahuagong.common.utils.AndroidtoJs;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The web page: HTML or a url, its title bar, back, downloads and the "androidapp" JS bridge. */
public class WebTest extends AppTest {

    private static Web open(String url, boolean isTitle) {
        // Web.startWebActivity needs an activity to start from; a plain one is enough.
        Activity from = start(Activity.class, null);
        Web.startWebActivity(from, "活动", url, null, isTitle);
        // Starts Web with the intent the helper sent, so Web reads the title, url and title flag
        // as a caller passes them.
        return start(Web.class, nextStarted(from));
    }

    private static WebView webView(Web web) {
        // The WebView is the first child of a frame, which is itself the first child of
        // linearLayout.
        ViewGroup frame = (ViewGroup) ((ViewGroup) web.findViewById(R.id.linearLayout)).getChildAt(0);
        return (WebView) frame.getChildAt(0);
    }

    private static AndroidtoJs js(Web web) {
        return (AndroidtoJs) shadowOf(webView(web)).getJavascriptInterface("androidapp");
    }

    @Test
    public void htmlIsShownWithItsCssAndTitle() {
        login("13800000008");
        Setting s = start(Setting.class, new Intent(AppContext.getInstance(), Setting.class));
        click(s.findViewById(R.id.xieyi));
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        Web web = start(Web.class, nextStarted(s));
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView(web)).getLastLoadDataWithBaseURL();
        // HTML is loaded with a style block in front of it, and the page's heading becomes the
        // title bar text.
        assertTrue(page.data.startsWith("<style>* {font-size:16px;"));
        assertTrue(page.data.contains("</style><html>") && page.data.contains("<h3>用户协议</h3>"));
        assertEquals("用户协议", ((TitleBar) web.findViewById(R.id.titleBar)).getCenterTextView().getText());
        assertEquals(View.VISIBLE, web.findViewById(R.id.titleBar).getVisibility());
    }

    @Test
    public void urlIsLoadedWithTheSettingsAndNoTitleBar() {
        String url = server.getUrl() + "/page";
        Web web = open(url, false);
        WebView view = webView(web);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        WebSettings set = view.getSettings();
        assertTrue(set.getJavaScriptEnabled() && set.getDomStorageEnabled() && set.getLoadWithOverviewMode());
        assertFalse(set.getUseWideViewPort());
        assertEquals("utf-8", set.getDefaultTextEncodingName());
        assertEquals(View.GONE, web.findViewById(R.id.titleBar).getVisibility());
        // With the title bar gone, the content is padded down by the status bar height. The next
        // line checks that height is above 0, so this check can fail.
        assertEquals(Eyes.getStatusBarHeight(web), web.findViewById(R.id.linearLayout).getPaddingTop());
        assertTrue(Eyes.getStatusBarHeight(web) > 0);
    }

    @Test
    public void backGoesBackInThePageFirst() {
        Web web = open(server.getUrl() + "/a", true);
        ShadowWebView view = shadowOf(webView(web));
        // Two history entries make canGoBack true for the first back press.
        view.pushEntryToHistory(server.getUrl() + "/a");
        view.pushEntryToHistory(server.getUrl() + "/b");
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, view.getGoBackInvocations());
        // The first back goes back in the page and keeps the activity. After that there is no
        // earlier entry, so the second back finishes the activity.
        assertFalse(web.isFinishing());
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void downloadLinkOpensTheBrowser() {
        Web web = open(server.getUrl() + "/a", true);
        String file = server.getUrl() + "/download/app.apk";
        // The page's download link is not downloaded in place; it opens as a browsable VIEW intent
        // for the same url.
        shadowOf(webView(web)).getDownloadListener().onDownloadStart(file, "", "", "application/octet-stream", 20);
        Intent browser = nextStarted(web);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(file, browser.getDataString());
    }

    @Test
    public void jsToFinishClosesThePage() {
        Web web = open(server.getUrl() + "/a", true);
        js(web).toFinish();
        assertTrue(web.isFinishing());
    }

    @Test
    public void jsToDownloadSavesTheFileWithProgress() {
        Web web = open(server.getUrl() + "/a", true);
        js(web).toDownload(server.getUrl() + "/download/app.apk");
        Dialog dialog = latestDialog();
        TextView title = (TextView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertTrue(dialog.isShowing());
        waitForToast("下载完成哦~");
        // Progress is shown in the dialog's title, which ends at 加载100% before the dialog closes.
        assertEquals("加载100%", title.getText().toString());
        assertFalse(dialog.isShowing());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "YourFolderName").listFiles();
        assertEquals(1, saved.length);
        // The file is saved under DCIM/YourFolderName with an .mp4 name, whatever the url's own
        // extension.
        assertTrue(saved[0].getName().endsWith(".mp4") && saved[0].length() > 0);

        js(web).toDownload(server.getUrl() + "/download/none.mp4");
        // A file the server lacks ends in the failure toast, and the progress dialog closes.
        waitForToast("很遗憾下载失败，请联系客服~");
        assertFalse(latestDialog().isShowing());
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.mm.opensdk")
    public void jsToFuLiGuanAsksWeChatForTheMiniProgram() {
        Web web = open(server.getUrl() + "/a", true);
        js(web).toFuLiGuan();
        // No WeChat on this machine: the SDK takes the request and refuses it for want of the app.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed for wechat app")));
    }
}
