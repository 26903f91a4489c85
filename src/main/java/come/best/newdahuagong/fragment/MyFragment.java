/*
 * Serves a page of five click targets: four start an activity, and the fifth requests
 * HttpUtil.agreement with name "about" and opens Web with the returned data. The logged-in user is
 * refetched from HttpUtil.userinfo on every onResume and on event codes 9001 or 9002. The stored
 * token is kept each time. initData loads nothing of its own.
 */
package come.best.newdahuagong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import come.best.my.common.base.BaseFragment;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.them.Eyes;
import come.best.my.common.utils.UserUtil;
import come.best.newdahuagong.R;
import come.best.newdahuagong.activity.BiJi;
import come.best.newdahuagong.activity.BiJiAdd;
import come.best.newdahuagong.activity.Feedback;
import come.best.newdahuagong.activity.Setting;
import come.best.newdahuagong.activity.Web;
import come.best.newdahuagong.common.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class MyFragment extends BaseFragment {

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // Both codes trigger the same refresh; other codes are ignored.
        if (event.getCode() == 9001 || event.getCode() == 9002) {
            getUserData();
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        rootView.findViewById(R.id.topview).setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen sends a request while a user is logged in.
        getUserData();
    }

    /**
     * Returns early when no user is logged in. On success it replaces the stored user and updates
     * no views here.
     */
    private void getUserData() {
        if (!UserUtil.isLogin()) {
            return;
        }
        HttpClient.getInstance().posts(HttpUtil.userinfo, null, new TradeHttpCallback<JsonBean<UserBean>>() {
            @Override
            public void onSuccess(JsonBean<UserBean> jsonBean) {
                // Responses arriving after the activity has gone are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                UserBean userBean = UserUtil.getUserBean();
                // The fetched user takes the locally held token, so the saved token stays the one
                // from before the request.
                jsonBean.getData().setToken(userBean.getToken());
                UserUtil.setUserBeans(jsonBean.getData());
            }
        });
    }

    @OnClick({R.id.biji, R.id.tianjia, R.id.fankui, R.id.guanyu, R.id.shehzi})
    public void onClick(View v) {
        if (v.getId() == R.id.biji) {
            startActivity(new Intent(getActivity(), BiJi.class));
        } else if (v.getId() == R.id.shehzi) {
            startActivity(new Intent(getActivity(), Setting.class));
        } else if (v.getId() == R.id.tianjia) {
            startActivity(new Intent(getActivity(), BiJiAdd.class));
        } else if (v.getId() == R.id.fankui) {
            startActivity(new Intent(getActivity(), Feedback.class));
        } else if (v.getId() == R.id.guanyu) {
            // The request body carries only name=about.
            Map<String, String> map = new HashMap<>();
            map.put("name","about");
            // On success, the returned data string is passed to Web.startWebActivity as its last
            // argument, with a fixed title and an empty third argument.
            HttpClient.getInstance().posts(HttpUtil.agreement, map, new TradeHttpCallback<JsonBean<String>>() {
                @Override
                public void onSuccess(JsonBean<String> jsonBean) {
                    //跳转H5页面
                    Web.startWebActivity(getActivity(), "关于我们", "", jsonBean.getData());
                }
            });
        }
    }
}
