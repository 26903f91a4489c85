/*
 * Shows either a remote page or an HTML string in an AgentWeb view placed inside mLinearLayout.
 * startWebActivity packs title, url, html and an optional isTitle flag into the intent; initView
 * reads them into the title bar and fields, and initData picks the loading path from whether url
 * is empty. Both paths register the AndroidtoJs bridge and send downloads to an external app, and
 * key and lifecycle events are then forwarded to the same AgentWeb instance.
 */
package come.best.newdahuagong.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.them.Eyes;
import come.best.newdahuagong.R;
import come.best.newdahuagong.common.utils.AndroidtoJs;

public class Web extends BaseActivity {

    private String mUrl;
    private String mHtml;

    public static void startWebActivity(Context context, String title, String url, String html) {
        Intent intent = new Intent(context, Web.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("html", html);
        context.startActivity(intent);
    }
    /**
     * Same as the four-argument form but also sets isTitle; passing false hides the title bar,
     * while the other overload leaves the extra out so it reads as true.
     */
    public static void startWebActivity(Context context, String title, String url, String html,boolean isTitle) {
        Intent intent = new Intent(context, Web.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("html", html);
        intent.putExtra("isTitle", isTitle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mHtml = getIntent().getStringExtra("html");

        // When the title bar is hidden, the container gets top padding equal to the status bar
        // height so content does not sit under it.
        if (!getIntent().getBooleanExtra("isTitle", true)) {
            mTitleBar.setVisibility(View.GONE);
            mLinearLayout.setPadding(0, Eyes.getStatusBarHeight(this), 0, 0);
        }

        // A null or empty title falls back to a fixed default label.
        mTitleBar.getCenterTextView().setText(TextUtils.isEmpty(title) ? "网页" : title);
    }

    @Override
    protected void initData() {

        // TextUtils.isEmpty treats null and "" alike, so Setting's empty url string selects the
        // HTML branch.
        if (!TextUtils.isEmpty(mUrl)) {

            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setAgentWebWebSettings(initSetting())
                    .createAgentWeb()
                    .ready()
                    .go(mUrl);

        } else {

            // This branch keeps AgentWeb's default settings; initSetting is applied only to url
            // loads.
            mAgentWeb = AgentWeb. with(this)
                    .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go("");
            // The style rule sets all text to 16px with a 20px line height and is prepended to
            // mHtml, so it applies to whatever markup the server returned; a null mHtml is
            // concatenated as the text null.
            final String CSS_STYLE = "<style>* {font-size:16px;line-height:20px;}p {color:#111111;}</style>";

            mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null, CSS_STYLE + mHtml, "text/html",
                    "utf-8", null);
        }

        /*添加脚本*/
        mAgentWeb.getJsInterfaceHolder().addJavaObject(AndroidtoJs.METHOD_NAME, new AndroidtoJs(this));
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(getResources().getColor(R.color.white));
        // The download URL is passed to whichever activity answers a browsable VIEW intent; if
        // none does, startActivity throws ActivityNotFoundException.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds settings bound to a new WebView and turns on JavaScript and DOM storage, which the
     * AndroidtoJs bridge and scripted pages rely on, along with file access, overview-mode fitting
     * and UTF-8 as the default encoding.
     */
    private IAgentWebSettings initSetting() {

        IAgentWebSettings webSettings = new AgentWebSettingsImpl().toSetting(new WebView(this));

        webSettings.getWebSettings().setJavaScriptEnabled(true);
        webSettings.getWebSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.getWebSettings().setUseWideViewPort(false);
        webSettings.getWebSettings().setAllowFileAccess(true);
        webSettings.getWebSettings().setBuiltInZoomControls(false);
        webSettings.getWebSettings().setBlockNetworkImage(false);
        webSettings.getWebSettings().setBlockNetworkLoads(false);
        webSettings.getWebSettings().setDomStorageEnabled(true);
        //适应内容大小
        webSettings.getWebSettings().setLoadWithOverviewMode(true);
        //设置字符集的编码应该由哪个<meta>标记来推测HTML文档的字符集编码，或者设置字符集的编码
        webSettings.getWebSettings().setDefaultTextEncodingName("utf-8");

        return webSettings;
    }


    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;

    private AgentWeb mAgentWeb;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // AgentWeb gets the key first, which lets Back step through page history; only keys it
        // does not handle reach the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Each lifecycle callback forwards to the web view before the superclass; mAgentWeb is
        // assigned in initData, so it must have run by this point.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
