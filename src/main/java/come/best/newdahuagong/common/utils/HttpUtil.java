/*
 * Relative API paths held as string constants, one per server endpoint: SMS code sending, mobile
 * login, user info, account logoff and logout, agreement text, feedback submission, a common check
 * and card payment. Each path begins with /api/.
 */
package come.best.newdahuagong.common.utils;

public class HttpUtil {

    /**
     * 短信验证码发送
     */
    public static final String smssend = "/api/sms/send";
    /**
     * 手机号登录
     */
    public static final String mobilelogin = "/api/user/mobilelogin";
    /**
     * 用户信息
     */
    public static final String userinfo = "/api/user/info";
    /**
     * 注销账号
     */
    public static final String userlogoff  = "/api/user/logoff";
    /**
     * 账号退出
     */
    public static final String userlogout = "/api/user/logout";
    /**
     * 协议
     */
    public static final String agreement = "/api/config/agreement";
    /**
     * 反馈
     */
    public static final String feedbackadd = "/api/feedback/add";
    /**
     * 通用检查
     */
    public static final String commoncheck = "/api/common/check";
    /**
     * 购买接口
     */
    public static final String cardpay = "/api/card/pay";
}
