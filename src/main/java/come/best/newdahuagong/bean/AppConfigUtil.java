/*
 * Holds one process-wide list of HomeListBean entries and mirrors it as JSON in SpUtil under the
 * key "ALLDATA". getInstance lazily creates the single instance. initAppConfigUtil reloads the
 * list from storage, and setAllData replaces it and writes it back. Until one of them runs,
 * getAllData returns null.
 */
package come.best.newdahuagong.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import come.best.my.common.utils.SpUtil;
import come.best.newdahuagong.utils.JsonUtil;

import java.util.List;

/**
 * @description： 保存全局数据
 **/
public class AppConfigUtil {

    private static AppConfigUtil sInstance;
    private  List<HomeListBean> allData;

    /**
     * 双重检查锁机制获取
     *
     * @return 单例
     */
    public static AppConfigUtil getInstance() {
        if (sInstance == null) {
            synchronized (AppConfigUtil.class) {
                if (sInstance == null) {
                    sInstance = new AppConfigUtil();
                }
            }
        }
        return sInstance;
    }

    private AppConfigUtil() {

    }

    /**
     * If the stored string is null or empty, the current list is left as it is, so a second call
     * never clears data already held.
     */
    public void initAppConfigUtil() {
      String alldata = SpUtil.getInstance().getStringValue("ALLDATA");
      if (!TextUtils.isEmpty(alldata)) {
          allData = JsonUtil.toList(alldata,HomeListBean.class);
      }
    }

    /**
     * Returns false for both a null list and an empty one, so callers need only this one check
     * before using getAllData.
     */
    public boolean isDataOk(){
        if (allData == null || allData.size() == 0){
            return false;
        }
        return true;
    }

    public List<HomeListBean> getAllData() {
        return allData;
    }

    public void setAllData(List<HomeListBean> allData) {
        this.allData = allData;
        // Serializes the list just assigned, so a later initAppConfigUtil restores the same
        // entries.
        SpUtil.getInstance().setStringValue("ALLDATA",new Gson().toJson(this.allData));
    }
}
