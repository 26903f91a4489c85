/*
 * A centered consent dialog with two buttons. Its text has two tappable spans, and each span
 * fetches a document string from the agreement endpoint and opens it in Web with a title.
 * "butongyi" calls cancel and "yes" calls selectOK; both then dismiss, and the listener may be
 * null. mContext is kept for starting the Web activity from the span callbacks.
 */
package come.best.newdahuagong.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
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

public class QuanXianAlertDialog extends CenterPopupView {


    SelectListener listener;
    private Context mContext;

    public QuanXianAlertDialog(Context context, SelectListener listener) {
        super(context);
        this.listener = listener;
        this.mContext = context;

    }

    TextView gouxuan;

    @Override
    protected void onCreate() {
        super.onCreate();

        gouxuan = findViewById(R.id.gouxuan);
        // The span offsets below are character indices into this exact string. In
        // "登录即代表您同意《用户协议》和《隐私政策》" (21 chars), 8 to 14 covers 《用户协议》 and 15 to 21 covers 《隐私政策》.
        // Any change to the wording needs the offsets recomputed.
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append("登录即代表您同意《用户协议》和《隐私政策》");
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String, String> map = new HashMap<>();
                // The name value picks which document the agreement endpoint returns: "agreement"
                // here, "policy" in the second span.
                map.put("name","agreement");
                HttpClient.getInstance().posts(HttpUtil.agreement,map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> bean) {
                        // The returned data is opened only on success; with no success callback,
                        // the tap shows nothing.
                        Web.startWebActivity(mContext,"用户协议","",bean.getData());

                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling, then swaps in the color_64B7FF color and drops
                // the underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }
        }, 8, 14, 0);

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String, String> map = new HashMap<>();
                map.put("name","policy");
                HttpClient.getInstance().posts(HttpUtil.agreement,map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> bean) {
                        Web.startWebActivity(mContext,"隐私政策","",bean.getData());
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }
        }, 15, 21, 0);

        // Without LinkMovementMethod, a TextView does not pass taps to ClickableSpan, and neither
        // link would respond.
        gouxuan.setMovementMethod(LinkMovementMethod.getInstance());
        gouxuan.setText(spanStr, TextView.BufferType.SPANNABLE);


        findViewById(R.id.butongyi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog be used with no listener, in which case both
                // buttons only dismiss.
                if (listener!=null){
                    listener.cancel();
                }
                dismiss();
            }
        });

        findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.selectOK();
                }
                dismiss();


            }
        });


    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_quanxian;
    }



    public interface SelectListener {
        void selectOK();

        void cancel();

    }
}
