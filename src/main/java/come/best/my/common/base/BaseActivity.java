/*
 * Base class for the app's pages. onCreate registers the page in AppManager and sends logged-out
 * users to the login page. It then inflates the layout, binds views, hooks the title bar,
 * optionally registers for EventBus, and finally calls initView and initData. MessageEvents arrive
 * on the main thread through onMessageEvent and are handed to onEventComing. onDestroy undoes the
 * EventBus registration and removes the page from AppManager, including pages that closed
 * themselves at the login check.
 */
package come.best.my.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import come.best.my.common.ActivityRouter;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.utils.AppManager;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.TitleBar;
import come.best.newdahuagong.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    protected TitleBar mTitleBar;

    protected abstract int getLayoutId();

    /**
     * extras 为页面的 Intent 参数，没有时为空 Bundle，不会为 null
     */
    protected abstract void initView(Bundle savedInstanceState, Bundle extras);

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is added before the login check so that a page finished there is still in the
        // stack when onDestroy removes it.
        AppManager.getAppManager().addActivity(this);
        // 需要登录而未登录：打开登录页并关闭本页
        if (isNeedLogin() && !UserUtil.isLogin()) {
            ActivityRouter.toPoint(this, "come.best.newdahuagong.activity.Login");
            finish();
            return;
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mTitleBar = findViewById(R.id.titleBar);
        if (mTitleBar != null) {
            mTitleBar.setOnTitleListener((v, action, text) -> onTitleListener(v, action, text));
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        Bundle extras = getIntent().getExtras();
        initView(savedInstanceState, extras == null ? new Bundle() : extras);
        initData();
    }

    /**
     * 标题栏点击：2 返回，4 右侧文字或图片
     */
    protected void onTitleListener(View v, int action, String text) {
        if (action == 2) {
            finish();
        }
    }

    /**
     * Any page that must open without a login has to return false here; otherwise it closes itself
     * and opens the login page.
     */
    protected boolean isNeedLogin() {
        return true;
    }

    protected boolean useEventBus() {
        return false;
    }

    protected void onEventComing(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onEventComing(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().removeActivity(this);
    }
}
