package come.best.newdahuagong.wx;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import come.best.newdahuagong.bean.PayBean;
import come.best.newdahuagong.wx.interfaces.PayResultListener;

/**
 * 微信支付：sends the server's pay parameters to WeChat; WXPayEntryActivity hands the result back
 * through onResp to the listener given to pay.
 */
public class WxPay {
    /** The app's WeChat AppID (AndroidtoJs uses it too). */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    private static WxPay INSTANCE;
    private static PayResultListener mPayResultListener;
    private Context mContext;

    private WxPay(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public synchronized static WxPay getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new WxPay(context);
        }
        return INSTANCE;
    }

    public void pay(PayBean.WechatBean data, PayResultListener payResultListener) {
        mPayResultListener = payResultListener;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID);
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.packageValue = data.getPackageValue();
        req.sign = data.getSign();
        // false: WeChat could not be started, so no result will come back.
        if (!api.sendReq(req)) {
            onResp(BaseResp.ErrCode.ERR_COMM, "调起微信支付失败", null);
        }
    }

    /**
     * Called by WXPayEntryActivity with WeChat's answer: errCode 0 is paid, -2 cancelled.
     */
    public static void onResp(BaseResp resp) {
        onResp(resp.errCode, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消支付" : "支付失败",
                resp instanceof PayResp ? ((PayResp) resp).prepayId : null);
    }

    private static void onResp(int errCode, String error, String prepayId) {
        PayResultListener listener = mPayResultListener;
        mPayResultListener = null;
        if (listener == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onSuccess(prepayId);
        } else {
            listener.onFail(error);
        }
    }
}
