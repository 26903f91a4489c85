package come.best.newdahuagong.dialog;

import android.content.Context;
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

import com.lxj.xpopup.core.CenterPopupView;

import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.newdahuagong.R;
import come.best.newdahuagong.activity.Web;
import come.best.newdahuagong.common.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A centered agreement popup whose confirm button works only while the register_agree checkbox is
 * ticked. Its text carries two tappable spans that fetch the user agreement or privacy policy from
 * the agreement endpoint and open the result in Web. tv_clear reports clearOK and dismisses
 * whatever the checkbox state. tv_ok either shakes ll_shake or reports selectOK and dismisses.
 */
public class XieYiDescPopup extends CenterPopupView {

    TextView gouxuan;
    CheckBox register_agree;
    LinearLayout ll_shake;
    SelectListener listener;
    private Context context;

    public XieYiDescPopup(Context context, SelectListener listener) {
        super(context);

        this.listener = listener;
        this.context = context;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        register_agree = findViewById(R.id.register_agree);
        gouxuan = findViewById(R.id.gouxuan);
        ll_shake = findViewById(R.id.ll_shake);
        // Offsets are character indices into this string. In "我已阅读并同意《用户协议》和《隐私政策》" (20 chars), 7
        // to 13 spans 《用户协议》 and 14 to 20 spans 《隐私政策》. These offsets differ by one from
        // QuanXianAlertDialog's because the prefix is one character shorter.
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append("我已阅读并同意《用户协议》和《隐私政策》");
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String, String> map = new HashMap<>();
                // The "agreement" name selects the user agreement; the second span sends "policy"
                // to the same endpoint.
                map.put("name","agreement");
                HttpClient.getInstance().posts(HttpUtil.agreement,map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> bean) {
                        Web.startWebActivity(context,"用户协议","",bean.getData());
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base draw state is kept; only the color changes to color_64B7FF and the
                // underline is removed.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }
        }, 7, 13, 0);

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String, String> map = new HashMap<>();
                map.put("name","policy");
                HttpClient.getInstance().posts(HttpUtil.agreement,map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> bean) {
                        Web.startWebActivity(context,"隐私政策","",bean.getData());
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }
        }, 14, 20, 0);

        // LinkMovementMethod is what routes taps on gouxuan to the ClickableSpans; without it the
        // links are inert.
        gouxuan.setMovementMethod(LinkMovementMethod.getInstance());
        gouxuan.setText(spanStr, TextView.BufferType.SPANNABLE);


        findViewById(R.id.tv_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining does not look at the checkbox, so clearOK can fire while the box is
                // unticked.
                if (listener!=null){
                    listener.clearOK();
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unticked box keeps the popup open and only plays translate_checkbox_shake on
                // ll_shake, the container around the checkbox. selectOK is never reached in this
                // case.
                if (!register_agree.isChecked()) {
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.translate_checkbox_shake);
                    ll_shake.startAnimation(shake);
                }else {
                    if (listener!=null){
                        listener.selectOK();
                    }
                    dismiss();
                }

            }
        });


    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_xieyidesc;
    }



    /**
     * selectOK comes only from tv_ok with the box ticked; clearOK comes only from tv_clear.
     */
    public interface SelectListener {
        void selectOK();

        void clearOK();
    }
}
