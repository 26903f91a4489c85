/*
 * Turns the version-check JSON into an XUpdate UpdateEntity synchronously. Because isAsyncParser
 * returns false, the one-argument parseJson supplies the result. An update is offered only when
 * the server's newversion exceeds the installed version code. Outside the Setting screen, it is
 * offered at most once per day for a given server version, tracked in SpUtil. The update is forced
 * when enforce is "1" or when minversion exceeds the installed code.
 */
package come.best.newdahuagong.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;

import come.best.my.common.utils.AppManager;
import come.best.my.common.utils.SpUtil;
import come.best.newdahuagong.activity.Setting;
import come.best.newdahuagong.common.bean.AppVerBean;

import java.util.Calendar;

/**
 * @description：自定义解析
 **/
public class CustomUpdateParser implements IUpdateParser {

    private Context context;

    public CustomUpdateParser(Context context) {
        this.context = context;
    }

    @Override
    public UpdateEntity parseJson(String json) {

        AppVerBean appVerBean = new Gson().fromJson(json, AppVerBean.class);

        if (appVerBean != null && appVerBean.getData() != null) {
            AppVerBean.DataBean dataBean = appVerBean.getData();

            //判断更新限制时间
            boolean isTime = false;
            // When the foreground Activity is Setting, the daily limit is bypassed, so a check
            // started from that screen always shows an available update.
            if (AppManager.getAppManager().currentActivity().getComponentName().getClassName().equals(Setting.class.getName())) {
                isTime = true;
            } else {

                //每天检查1次
                String time = dataBean.getNewversion() + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                if (SpUtil.getInstance().getLongValue("KEY_NEW_VERSION_UPDATE") == Long.parseLong(time)) {
                    isTime = false;
                } else {
                    // The marker is written before versions are compared, so the day's check is
                    // used up even when no newer version exists.
                    SpUtil.getInstance().setLongValue("KEY_NEW_VERSION_UPDATE", Long.parseLong(time));
                    isTime = true;
                }
            }


            // Example: newversion 12, installed 10 and isTime true give hasUpdate true; with
            // minversion 11 (above 10) the update is also forced. Non-numeric version strings make
            // the parseInt calls throw.
            return new UpdateEntity()
                    .setHasUpdate(Integer.parseInt(dataBean.getNewversion()) >
                            UpdateUtils.getVersionCode(context) &&
                            isTime
                    )
                    .setIsIgnorable(false)
                    .setForce("1".equals(dataBean.getEnforce()) ||
                            Integer.parseInt(dataBean.getMinversion()) >
                                    UpdateUtils.getVersionCode(context))
                    .setVersionCode(Integer.parseInt(dataBean.getNewversion()))
                    .setVersionName(dataBean.getName())//版本名
                    .setUpdateContent(dataBean.getContent())
                    .setDownloadUrl(dataBean.getDownloadurl());
        } else {
            //不更新
            return new UpdateEntity().setHasUpdate(false);
        }
    }

    @Override
    public boolean isAsyncParser() {
        return false;
    }

    /**
     * The callback variant does nothing; with isAsyncParser returning false, the synchronous
     * parseJson above produces the result.
     */
    @Override
    public void parseJson(String remoteResult, IUpdateParseCallback callback) {

    }
}
