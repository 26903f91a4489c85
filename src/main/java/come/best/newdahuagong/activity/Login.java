/*
 * Signs a user in by phone number and SMS code. initData fills in the number from the launching
 * intent or from the cached account, and builds the two tappable policy links. The watcher set up
 * in initView and the counting flag decide when the send-code button is enabled; a successful SMS
 * request starts a 60-second CountDownTimer. The login button checks the phone, then the code,
 * then the agreement checkbox. toPhone then posts the number and code, caches the number for the
 * next visit, stores the returned user and closes this screen, opening MainActivity first if it is
 * not already running.
 */
package come.best.newdahuagong.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import come.best.my.common.ActivityRouter;
import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ACache;
import come.best.my.common.utils.AppManager;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.EditTextWithDel;
import come.best.newdahuagong.R;
import come.best.newdahuagong.bean.LoginBean;
import come.best.newdahuagong.common.utils.HttpUtil;
import come.best.newdahuagong.dialog.XieYiDescPopup;

import java.util.HashMap;
import java.util.Map;

public class Login extends BaseActivity {

    ACache aCache;
    @BindView(R.id.gouxuan)
    TextView gouxuan;
    @BindView(R.id.ll_shake)
    LinearLayout ll_shake;
    @BindView(R.id.register_agree)
    CheckBox register_agree;
    @BindView(R.id.iv_yanzhengma)
    TextView iv_yanzhengma;
    @BindView(R.id.code)
    EditText code;

    @BindView(R.id.phoneedit)
    EditTextWithDel phoneedit;

    /**
     * Event code 9001 closes this login screen, but only when the event carries non-null data;
     * every other code gets only the base handling done by super.
     */
    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        switch (event.getCode()) {
            case 9001:
                if (event.getData() != null) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // Keeps the window from resizing or panning when the keyboard opens, so the form layout
        // stays where it is.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        phoneedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send-code button is enabled only at exactly 11 chars and while no countdown
                // runs; shorter or longer input disables it. This also fires for the setText calls
                // in initData, so a prefilled 11-char number enables it at once.
                if (editable.toString().length() == 11 && !counting) {
                    iv_yanzhengma.setEnabled(true);
                } else {
                    iv_yanzhengma.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A phone number passed in the launching intent wins; the number cached by toPhone under
        // ZHANGHAO is used only when the extra is missing or empty.
        String phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            aCache = ACache.get(this);
            String phone1 = aCache.getAsString("ZHANGHAO");
            if (!TextUtils.isEmpty(phone1)) {
                phoneedit.setText(phone1);
                // Puts the cursor after the filled-in digits, for example at index 11 for an
                // 11-digit number.
                phoneedit.setSelection(phone1.length());
            }
        } else {
            phoneedit.setText(phone);
            phoneedit.setSelection(phone.length());
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Both span ranges index this exact text: 7 to 12 is the bracketed user-agreement title,
        // 13 is the joining character, and 14 to 19 is the bracketed privacy-policy title, ending
        // at length 20. Editing the sentence means moving both ranges.
        stringBuilder.append("我已阅读并同意《用户协议》和《隐私政策》");
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Each tap fetches the agreement content by name and opens it in the Web screen on
                // success; only onSuccess is overridden, so failures get whatever
                // TradeHttpCallback does by default.
                Map<String, String> params = new HashMap<>();
                params.put("name", "agreement");
                HttpClient.getInstance().posts(HttpUtil.agreement, params, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> t) {
                        Web.startWebActivity(Login.this, "用户协议", "", t.getData());
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the default link styling first, and these two calls then override
                // it with the app's blue and no underline.
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }
        }, 7, 13, 0);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //跳转到隐私政策
                Map<String, String> params = new HashMap<>();
                // Uses the same endpoint as the user agreement; the two are told apart only by
                // this name value.
                params.put("name", "policy");
                HttpClient.getInstance().posts(HttpUtil.agreement, params, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> t) {
                        Web.startWebActivity(Login.this, "隐私政策", "", t.getData());
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }
        }, 14, 20, 0);
        gouxuan.setMovementMethod(LinkMovementMethod.getInstance());//很重要的一步，使链接可以使用
        gouxuan.setText(stringBuilder, TextView.BufferType.SPANNABLE);
    }

    // True from a sent code until the countdown ends.
    boolean counting;

    /**
     * Runs 60,000 ms in total with a tick every 1,000 ms; onTick shows whole seconds left by
     * integer division, so 45,300 ms remaining displays as 45.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long l) {
            iv_yanzhengma.setText(l / 1000 + "后重新获取");
        }

        @Override
        public void onFinish() {
            // Clearing counting lets the phone watcher enable the button again on later edits; the
            // button is also re-enabled here directly, without the 11-character check.
            counting = false;
            iv_yanzhengma.setText("获取验证码");
            iv_yanzhengma.setEnabled(true);
        }
    };

    @Override
    protected void onTitleListener(View v, int action, String text) {
        // Title action 2 closes this screen; other actions are ignored.
        switch (action) {
            case 2:
                finish();
                break;
        }
    }

    /**
     * Both buttons share this handler, wired through Login_ViewBinding.
     */
    @OnClick({R.id.shouquan, R.id.iv_yanzhengma})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shouquan:
                // Checks run in a fixed order (phone, then code, then agreement), and only the
                // first failing check is reported.
                if (TextUtils.isEmpty(phoneedit.getText().toString())) {
                    ToastUtil.initToast("请输入手机号码");
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtil.initToast("请输入验证码");
                } else if (!register_agree.isChecked()) {
                    //协议的动画闪烁
                    Animation l = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);
                    // Shakes the agreement row so the user sees what is missing, then shows the
                    // popup.
                    ll_shake.startAnimation(l);
                    // Confirming in the popup goes straight to toPhone, which ticks the box
                    // itself; clearOK does nothing, so the form stays as it was.
                    new XPopup.Builder(this).asCustom(new XieYiDescPopup(this, new XieYiDescPopup.SelectListener() {
                        @Override
                        public void selectOK() {
                            toPhone();
                        }

                        @Override
                        public void clearOK() {

                        }
                    })).show();
                } else {
                    toPhone();
                }
                break;
            case R.id.iv_yanzhengma:
                // Only emptiness is checked here; the 11-character rule lives in the watcher in
                // initView, not in this handler.
                if (TextUtils.isEmpty(phoneedit.getText().toString())) {
                    ToastUtil.initToast("请输入手机号码");
                } else {
                    //发送验证码
                    Map<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("mobile", phoneedit.getText().toString());
                    stringStringMap.put("event", "mobilelogin");
                    HttpClient.getInstance().posts(HttpUtil.smssend, stringStringMap, new TradeHttpCallback<JsonBean<String>>() {
                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public void onSuccess(JsonBean<String> t) {
                            // After a successful send, the server message is shown and any old
                            // code is cleared. The button stays disabled until the countdown's
                            // onFinish.
                            ToastUtil.initToast(t.getMsg());
                            iv_yanzhengma.setEnabled(false);
                            code.setText("");
                            counting = true;
                            countDownTimer.start();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Submits phone and code for login. Ticking the checkbox first keeps it consistent when this
     * is reached from the agreement popup, where the user agreed without touching the box.
     */
    private void toPhone() {
        register_agree.setChecked(true);
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("mobile", phoneedit.getText().toString());
        // The code is sent exactly as typed; no length or format check is made here.
        stringStringMap.put("captcha", code.getText().toString());
        HttpClient.getInstance().posts(HttpUtil.mobilelogin, stringStringMap, new TradeHttpCallback<JsonBean<LoginBean>>() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(JsonBean<LoginBean> t) {
                ToastUtil.initToast(t.getMsg());
                // Caches the number under ZHANGHAO so initData can fill it in on the next visit.
                ACache.get(Login.this).put("ZHANGHAO", phoneedit.getText().toString());
                UserUtil.setUserBean(t.getData().getUserinfo());
                // MainActivity is started only when AppManager reports no live instance, so an
                // existing main screen is reused rather than duplicated; either way this screen
                // then finishes.
                if (AppManager.getActivity(MainActivity.class) == null) {
                    ActivityRouter.toPoint(Login.this, "come.best.newdahuagong.activity.MainActivity");
                }
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish from touching iv_yanzhengma after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loginphone;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

}
