/*
 * Launches an activity in another app and, if that fails, opens a store or web page for the app's
 * package instead. jumpApp starts an explicit ACTION_MAIN intent, and any exception passes to
 * startMarket. startMarket picks a store from the upper-cased Build.BRAND through getMarketName.
 * For an unmapped brand it uses whichever of BAIDU_PACKAGE_NAME or TENCENT_PACKAGE_NAME
 * checkPackInfo finds installed. openMarket turns the choice into a view intent, and every failing
 * branch ends in openBrowser, which opens a web detail page keyed by the package name.
 */
package come.best.newdahuagong.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class JumpAppUtil {

    /**
     * Shared instance created lazily by getTools.
     */
    private static JumpAppUtil tools;

    public JumpAppUtil() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the
     * constructor is public, so other instances can still be built.
     */
    public static JumpAppUtil getTools() {
        if (tools == null) {
            tools = new JumpAppUtil();
        }
        return tools;
    }

    /**
     * 跳转app并启动activity
     * 如果报错就跳转应用市场下载APP
     * 如果应用市场不存在就会去网页上打开该APP
     *
     * @param context
     * @param packageName app包名
     * @param classPath   要打开的activity路径
     */
    public void jumpApp(Context context, String packageName, String classPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(packageName, classPath));
            // startActivity throws ActivityNotFoundException when the package or class is not
            // installed, and the broad catch also routes any other failure to the store fallback.
            context.startActivity(intent);
        } catch (Exception e) {
            startMarket(context, packageName);
        }
    }


    /**
     * @param packageName 包名
     *                    启动市场页面
     */
    public void startMarket(Context context, String packageName) {
        try {
            // Locale.ROOT keeps the upper-casing independent of the device language, so a brand of
            // "Xiaomi" becomes "XIAOMI" and matches the BRAND constant.
            final String brand = getDeviceBrand().toUpperCase(Locale.ROOT);
            if (TextUtils.isEmpty(brand)) {
                openBrowser(context, packageName);
            } else {
                final String marketName = getMarketName(context, brand);
                if (TextUtils.isEmpty(marketName)) {
                    // Both packages are probed before choosing, and BAIDU_PACKAGE_NAME wins when
                    // both are installed.
                    final boolean isHaveBaidu = checkPackInfo(context, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                    final boolean isHaveTencent = checkPackInfo(context, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                    if (isHaveBaidu) {
                        openMarket(context, packageName, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                    } else if (isHaveTencent) {
                        openMarket(context, packageName, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                    } else {
                        openBrowser(context, packageName);
                    }
                } else {
                    openMarket(context, packageName, marketName);
                }
            }
        } catch (Exception e) {
            // Any exception during brand lookup or store selection ends in the web page.
            openBrowser(context, packageName);
        }
    }


    /**
     * @param packageName    包名
     * @param marketPackName 应用商店包名
     * @return true:打开成功; false:打开失败
     * 打开某个应用市场页面
     */
    private boolean openMarket(Context context, String packageName, String marketPackName) {
        // marketPackName is either a store package or, for Samsung, the brand string returned by
        // getMarketName. That is why it is compared with a BRAND constant.
        try {
            // The SAMSUNG_BRAND marker opens an https store URL with appId set to the package
            // name; no target package is set, so the system picks the app that handles the link.
            if (marketPackName.equals(BRAND.SAMSUNG_BRAND)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("https://apps.samsung.com/appquery/appDetail.as?appId=" + packageName);
                intent.setData(uri);
                context.startActivity(intent);

            } else if (marketPackName.equals(PACKAGE_NAME.XIAOMI_PACKAGE_NAME)) {
                // XIAOMI_PACKAGE_NAME, returned for both XIAOMI and REDMI, is sent to the web page
                // rather than to a market intent.
                openBrowser(context, packageName);
            } else {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage limits the intent to the chosen store, so if that store is missing
                // startActivity throws and the catch opens the browser and returns false.
                intent.setPackage(marketPackName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // True means startActivity returned without throwing, and that includes the browser
            // route taken for XIAOMI_PACKAGE_NAME.
            return true;
        } catch (Exception e) {
            openBrowser(context, packageName);
            return false;
        }
    }


    /**
     * 检查应用包名是否存在
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否存在
     */
    public boolean checkPackInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 asks only for basic info; a package that is not installed throws
            // NameNotFoundException, leaving packageInfo null so the result is false. On Android
            // 11 and later, packages not declared visible to this app are also reported as not
            // found.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


    /**
     * @return 手机厂商
     */
    private String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Store package ids, used both as setPackage targets in openMarket and as probes for
     * checkPackInfo.
     */
    public class PACKAGE_NAME {
        /*
         * 手机中厂商应用商店的包名
         * */

        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
        public static final String OPPO_PACKAGE_NAME = "com.oppo.market";
        /**
         * Alternative package chosen by getMarketName for OPPO and ONEPLUS when OPPO_PACKAGE_NAME
         * is not installed; it is returned without its own install check.
         */
        public static final String OPPO_PACKAGE_NAME2 = "com.heytap.market";
        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";
        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";
        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";
        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";
        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";
        public static final String HONOR_PACKAGE_NAME = "com.hihonor.appmarket";
        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";
        public static final String ZTE_PACKAGE_NAME = "zte.com.market";
        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";
        public static final String GOOGLE_PACKAGE_NAME = "com.android.vending";
        public static final String MEITU_PACKAGE_NAME = "com.android.mobile.appstore";


        /**
         * 腾讯应用宝
         */
        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";
    }

    /**
     * Values are compared with the upper-cased Build.BRAND, so each is written in upper case;
     * SAMSUNG_BRAND is also passed to openMarket as a marker in place of a store package.
     */
    public class BRAND {
        public static final String SAMSUNG_BRAND = "SAMSUNG";
        public static final String OPPO_BRAND = "OPPO";
        public static final String VIVO_BRAND = "VIVO";
        public static final String HUAWEI_BRAND = "HUAWEI";
        public static final String XIAOMI_BRAND = "XIAOMI";
        public static final String REDMI_BRAND = "REDMI";
        public static final String LENOVO_BRAND = "LENOVO";
        public static final String QH360_BRAND = "360";
        public static final String MEIZU_BRAND = "MEIZU";
        public static final String HONOR_BRAND = "HONOR";
        public static final String XIAOLAJIAO_BRAND = "XIAOLAJIAO";
        public static final String ZTE_BRAND = "ZTE";
        public static final String NIUBIA_BRAND = "NUBIA";
        public static final String ONE_PLUS_BRAND = "ONEPLUS";
        public static final String SONY_BRAND = "SONY";
        public static final String MEITU_BRAND = "MEITU";
        public static final String GOOGLE_BRAND = "GOOGLE";

    }

    private void openBrowser(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // No catch here, so an exception from startActivity goes to the caller, including when it
        // is called from the catch blocks of startMarket and openMarket.
        Uri uri = Uri.parse("https://sj.qq.com/appdetail/" + packageName);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Takes the upper-cased brand. Returns one of three things: a store package, the Samsung
     * brand string as a marker for openMarket, or "" for an unknown
     * brand, which makes startMarket try Baidu, then Tencent, then the browser.
     */
    private String getMarketName(Context context, String brand) {
        if (BRAND.HUAWEI_BRAND.equals(brand)) {
            return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        } else if (BRAND.OPPO_BRAND.equals(brand)) {
            // Prefers OPPO_PACKAGE_NAME when installed; otherwise OPPO_PACKAGE_NAME2 is returned
            // unchecked, and if that is also missing, openMarket's startActivity fails and the
            // browser opens.
            if (checkPackInfo(context, PACKAGE_NAME.OPPO_PACKAGE_NAME)) {
                return PACKAGE_NAME.OPPO_PACKAGE_NAME;
            } else {
                return PACKAGE_NAME.OPPO_PACKAGE_NAME2;
            }
        } else if (BRAND.VIVO_BRAND.equals(brand)) {
            return PACKAGE_NAME.VIVO_PACKAGE_NAME;
        } else if (BRAND.XIAOMI_BRAND.equals(brand)) {
            return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        } else if (BRAND.REDMI_BRAND.equals(brand)) {
            return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        } else if (BRAND.LENOVO_BRAND.equals(brand)) {
            return PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;
        } else if (BRAND.QH360_BRAND.equals(brand)) {
            return PACKAGE_NAME.QH360_PACKAGE_NAME;
        } else if (BRAND.MEIZU_BRAND.equals(brand)) {
            return PACKAGE_NAME.MEIZU_PACKAGE_NAME;
        } else if (BRAND.HONOR_BRAND.equals(brand)) {
            return PACKAGE_NAME.HONOR_PACKAGE_NAME;
        } else if (BRAND.XIAOLAJIAO_BRAND.equals(brand)) {
            return PACKAGE_NAME.ZHUOYI_PACKAGE_NAME;
        } else if (BRAND.ZTE_BRAND.equals(brand)) {
            return PACKAGE_NAME.ZTE_PACKAGE_NAME;
        } else if (BRAND.NIUBIA_BRAND.equals(brand)) {
            return PACKAGE_NAME.NIUBIA_PACKAGE_NAME;
        } else if (BRAND.ONE_PLUS_BRAND.equals(brand)) {
            // ONEPLUS shares the same pair of store packages and the same fallback as OPPO.
            if (checkPackInfo(context, PACKAGE_NAME.OPPO_PACKAGE_NAME)) {
                return PACKAGE_NAME.OPPO_PACKAGE_NAME;
            } else {
                return PACKAGE_NAME.OPPO_PACKAGE_NAME2;
            }
        } else if (BRAND.MEITU_BRAND.equals(brand)) {
            return PACKAGE_NAME.MEITU_PACKAGE_NAME;
        } else if (BRAND.SONY_BRAND.equals(brand)) {
            // SONY and GOOGLE both map to GOOGLE_PACKAGE_NAME.
            return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        } else if (BRAND.GOOGLE_BRAND.equals(brand)) {
            return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        } else if (BRAND.SAMSUNG_BRAND.equals(brand)) {
            return BRAND.SAMSUNG_BRAND;
        }

        // An empty result means the brand has no mapping; startMarket then probes for the BAIDU
        // and TENCENT stores.
        return "";
    }
}
