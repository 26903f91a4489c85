/*
 * Receives WeChat's payment result: the SDK reads the launching intent and calls onResp, which
 * forwards the response to WxPay's static handler and closes the activity; intents that are not
 * from WeChat close it at once.
 */
package come.best.newdahuagong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import come.best.newdahuagong.wx.WxPay;

/**
 * WeChat opens this activity with the pay result; it is handed to WxPay's listener.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxPay.APP_ID);
        // Not an intent from WeChat: nothing to wait for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent on the newest delivery, because a reused activity gets later
        // results here rather than in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // WxPay clears its listener before calling it, so a repeated response reaches no listener.
        WxPay.onResp(resp);
        finish();
    }
}
