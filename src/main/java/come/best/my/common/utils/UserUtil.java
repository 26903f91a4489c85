/*
 * Holds the current user in a static field mirrored as JSON in SpUtil. initUserUtil must run
 * before isLogin reflects a saved login, and a user counts as logged in only with a non-empty
 * token.
 */
package come.best.my.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import come.best.my.common.bean.MessageEvent;
import come.best.my.common.bean.UserBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前用户：以 JSON 存于 SpUtil，有 token 即为已登录
 */
public class UserUtil {

    private static final String KEY_USER = "USER_BEAN";
    private static UserBean sUserBean;

    /**
     * 读取已保存的用户
     */
    public static void initUserUtil() {
        String json = SpUtil.getInstance().getStringValue(KEY_USER);
        sUserBean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserBean.class);
    }

    public static boolean isLogin() {
        return sUserBean != null && !TextUtils.isEmpty(sUserBean.getToken());
    }

    public static UserBean getUserBean() {
        return sUserBean;
    }

    /**
     * 保存并发出 9001（null 为退出登录）
     */
    public static void setUserBean(UserBean userBean) {
        setUserBeans(userBean);
        // The event is posted after saving, so 9001 subscribers already see the new user through
        // getUserBean and isLogin.
        EventBus.getDefault().post(new MessageEvent<>(9001, userBean));
    }

    /**
     * 只保存，不发事件（9001 的处理中调用，避免循环）
     */
    public static void setUserBeans(UserBean userBean) {
        sUserBean = userBean;
        // Logging out stores "", which initUserUtil reads back as no user.
        SpUtil.getInstance().setStringValue(KEY_USER, userBean == null ? "" : new Gson().toJson(userBean));
    }
}
