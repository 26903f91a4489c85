/*
 * Account-cancellation consent screen where the user must tick a checkbox agreeing to two
 * documents before moving on to ZhuXiaoTo. initData turns the consent sentence into spannable text
 * with two tappable links, each fetching its document from the agreement endpoint and opening it
 * in Web. The submit button checks the box: if it is unticked, the screen shakes the consent row
 * and shows a toast, and otherwise it starts ZhuXiaoTo and closes. Tapping the sentence text flips
 * the box.
 */
package come.best.newdahuagong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ToastUtil;
import come.best.newdahuagong.R;
import come.best.newdahuagong.common.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ZhuXiao extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuxiao;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {

    }

    @Override
    protected void initData() {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The sentence is 20 characters long, and the span offsets below depend on this exact
        // text, so editing it means moving both spans.
        ssb.append("我已阅读并同意《注销协议》和《隐私政策》");

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Map<String, String> requestMap3 = new HashMap<>();
                requestMap3.put("name", "logout");
                HttpClient.getInstance().posts(HttpUtil.agreement, requestMap3, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> data) {
                        // This link flips the checkbox only after the document arrives, whereas
                        // the second link flips it as soon as it is tapped, before its request.
                        register_agree.setChecked(!register_agree.isChecked());
                        Web.startWebActivity(ZhuXiao.this, "注销协议", "", data.getData());
                    }
                });

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn in the color_64B7FF resource without the default underline.
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                register_agree.setChecked(!register_agree.isChecked());
                Map<String, String> requestMap3 = new HashMap<>();
                requestMap3.put("name", "privacy_policy");
                HttpClient.getInstance().posts(HttpUtil.agreement, requestMap3, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> data) {
                        Web.startWebActivity(ZhuXiao.this, "隐私政策", "", data.getData());

                    }
                });

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }
        };
        // Offsets are half-open: 7 to 13 covers characters 7 through 12, the first bracketed title
        // with its brackets, and 14 to 20 covers characters 14 through 19, the second; index 13,
        // the joining character, stays plain.
        ssb.setSpan(clickableSpan1, 7, 13, 0);
        ssb.setSpan(clickableSpan2, 14, 20, 0);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it they
        // would only render.
        gouxuan.setMovementMethod(LinkMovementMethod.getInstance());
        gouxuan.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    @BindView(R.id.gouxuan)
    TextView gouxuan;

    @OnClick({R.id.tijiao,R.id.gouxuan})
    public void onClick(View view){

        if (view.getId() == R.id.tijiao) {

            if (!register_agree.isChecked()) {

                // The shake runs on the whole consent row ll_shake to draw attention to the
                // unticked box.
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);
                ll_shake.startAnimation(anim);
                ToastUtil.initToast("请先勾选同意《注销协议》和《隐私政策》");
                return;
            }

            startActivity(new Intent(this, ZhuXiaoTo.class));
            // finish() removes this screen, so Back from ZhuXiaoTo does not return to the consent
            // step.
            finish();

        }else if (view.getId() == R.id.gouxuan) {

            register_agree.setChecked(!register_agree.isChecked());
        }
    }

    @BindView(R.id.ll_shake)
    LinearLayout ll_shake;
    @BindView(R.id.register_agree)
    CheckBox register_agree;
}
