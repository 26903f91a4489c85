/*
 * Parsed pay response holding either an Alipay order string or WeChat pay fields; either may be
 * null depending on what the server sent.
 */
package come.best.newdahuagong.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What /api/card/pay returns: the Alipay order string, or the WeChat pay parameters.
 */
public class PayBean {
    private String alipay;
    private WechatBean wechat;

    public String getAlipay() {
        return alipay;
    }

    public WechatBean getWechat() {
        return wechat;
    }

    /**
     * The fields of a WeChat PayReq, under the server's keys.
     */
    public static class WechatBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as a string, as the server sends it, rather than parsed to a number.
         */
        private String timestamp;
        /**
         * package is a Java keyword, so this annotation maps the JSON key onto packageValue;
         * without it the field would stay null.
         */
        @SerializedName("package")
        private String packageValue;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
