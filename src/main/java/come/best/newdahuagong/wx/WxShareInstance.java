package come.best.newdahuagong.wx;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 打开微信小程序
 */
public class WxShareInstance {
    /** The mini program's original id (gh_...): a placeholder until the real one is known. */
    public static final String XCX_ID = "gh_YOUR_XCX_ID";

    private IWXAPI api;

    public WxShareInstance(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
    }

    public void openXCX() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = XCX_ID;
        api.sendReq(req);
    }
}
