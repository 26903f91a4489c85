/*
 * Settings screen that shows the app's version name and routes five buttons through one click
 * handler. Two buttons fetch legal text (the policy and the user agreement) from the same
 * agreement endpoint and hand the returned HTML to Web. One starts an update check through XUpdate
 * with a custom parser, and one opens the account-cancellation screen ZhuXiao. The last asks for
 * confirmation, calls the logout endpoint, clears the stored user and restarts MainActivity in a
 * fresh task.
 */
package come.best.newdahuagong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.utils.UpdateUtils;

import come.best.my.common.ActivityRouter;
import come.best.my.common.base.BaseActivity;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.DescPopup;
import come.best.newdahuagong.R;
import come.best.newdahuagong.common.utils.CustomUpdateParser;
import come.best.newdahuagong.common.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class Setting extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {

        // Reads the version name of the installed package at runtime, so the label follows the
        // build rather than a string resource.
        app_ver.setText(UpdateUtils.getVersionName(this));
    }

    @Override
    protected void initData() {

    }

    @BindView(R.id.app_ver)
    TextView app_ver;

    @OnClick({R.id.tuihcu, R.id.xieyi, R.id.yinsi, R.id.jiancha,R.id.zhuxiao})
    public void onClick(View view){

        switch (view.getId()){

            case R.id.zhuxiao:
                startActivity(new Intent(this, ZhuXiao.class));
                break;
            case R.id.jiancha:

                // XUpdate performs the check request and passes the response to
                // CustomUpdateParser, which interprets it.
                XUpdate.newBuild(Setting.this)
                        .updateUrl("https://update.example/api/common/check")
                        .updateParser(new CustomUpdateParser(this))
                        .update();

                break;
            case R.id.yinsi:

                // The name parameter picks which document the agreement endpoint returns: policy
                // here, agreement for the user-agreement button below.
                Map<String, String> requestMap3 = new HashMap<>();
                requestMap3.put("name", "policy");
                HttpClient.getInstance().posts(HttpUtil.agreement, requestMap3, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> data) {
                        // The empty url argument makes Web take its HTML branch and render
                        // data.getData() directly.
                        Web.startWebActivity(Setting.this, "隐私政策", "", data.getData());

                    }
                });

                break;
            case R.id.xieyi:

                Map<String, String> requestMap = new HashMap<>();
                requestMap.put("name", "agreement");
                HttpClient.getInstance().posts(HttpUtil.agreement, requestMap, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> data) {
                        Web.startWebActivity(Setting.this, "用户协议", "", data.getData());

                    }
                });

                break;
            case R.id.tuihcu:

                new XPopup.Builder(this).asCustom(new DescPopup(this, "温馨提示", "确定退出当前登录？",
                        "取消", "确定",
                        new DescPopup.SelectListener() {
                            @Override
                            public void selectOK() {
                                // Logout posts no parameters, and local state is cleared only in
                                // onSuccess, so a failed request leaves the stored user in place.
                                HttpClient.getInstance().posts(HttpUtil.userlogout, null, new TradeHttpCallback<JsonBean<String>>() {

                                    @Override
                                    public void onSuccess(JsonBean<String> data) {
                                        UserUtil.setUserBean(null);

                                        Intent intent = ActivityRouter.getIntent(Setting.this, "come.best.newdahuagong.activity.MainActivity");
                                        // NEW_TASK together with CLEAR_TASK drops every activity
                                        // in the current task before MainActivity starts, so Back
                                        // cannot return to screens from the old session; finish()
                                        // then ends this activity as well.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void clearOK() {

                            }
                        })).show();

                break;
        }

    }

}
