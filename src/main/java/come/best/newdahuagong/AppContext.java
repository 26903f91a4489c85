/*
 * The application class: keeps a static handle to itself, installs MultiDex, and sets up the app's
 * services in order when myInit is called. Those services are the HTTP client, the file root, the
 * user data, the app config and the update checker. Update-check failures are routed by the
 * current screen: the Setting activity gets a toast, and every other screen gets an EventBus
 * message.
 */
package come.best.newdahuagong;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import come.best.my.common.CommonAppContext;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.http.HttpClient;
import come.best.my.common.utils.AppManager;
import come.best.my.common.utils.FileUtilMy;
import come.best.my.common.utils.OKGoUpdateHttpService;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.newdahuagong.activity.Setting;
import come.best.newdahuagong.bean.AppConfigUtil;

import org.greenrobot.eventbus.EventBus;

public class AppContext extends CommonAppContext {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached and before onCreate. This
        // ensures classes in secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    /**
     * Nothing here calls myInit; the caller must invoke it. The HTTP client is set up first, ahead
     * of the user and config setup and before the update checker, which uses OKGoUpdateHttpService
     * for its requests.
     */
    public void myInit() {
        //网络请求库初始化
        HttpClient.getInstance().init();
        //文件工具类
        FileUtilMy.getInstance().createRootPath();
        //个人信息初始化
        UserUtil.initUserUtil();
        AppConfigUtil.getInstance().initAppConfigUtil();
        // 在 Application 中初始化
        initXUpdate();
    }

    /**
     * Update checks use POST, are allowed on any network, run in non-automatic mode, and send the
     * app's version code as a common "version" parameter.
     */
    private void initXUpdate() {
        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)                                               //不限于wifi下检查版本更新
                .isGet(false)                                                    //不使用get请求检查版本
                .isAutoMode(false)                                               //设置非自动模式
                .param("version", UpdateUtils.getVersionCode(this))             //设置默认公共请求参数
                .setOnUpdateFailureListener(new OnUpdateFailureListener() { //设置版本更新出错的监听
                    @Override

                    public void onFailure(UpdateError error) {
                        Log.i("mylog1", "XUpdate-: " + error.getDetailMsg());
                        // Any exception in the failure routing is swallowed, including the one
                        // thrown when no current activity is tracked.
                        try {
                            AppManager appManager = AppManager.getAppManager();
                            Activity a = appManager.currentActivity();
                            String activityName = a.getComponentName().getClassName();
                            // Only the Setting screen shows the error text. Other screens get
                            // event code 9007 with data 4, which BiJi ignores because it reloads
                            // only on data 2.
                            if (activityName.equals(Setting.class.getName())) {
                                ToastUtil.initToast(error.toString());
                            } else {
                                EventBus.getDefault().post(new MessageEvent<>(9007, 4));
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .supportSilentInstall(false)                               //设置是否支持静默安装
                .setIUpdateHttpService(new OKGoUpdateHttpService())           //实现网络请求功能
                .init(this);
    }
}
