/*
 * A bottom popup for paying for one card: it shows the price from the given ChongZhiTopBean,
 * offers Alipay and WeChat rows inside a RadioGroup, and posts the card id and pay type to the
 * cardpay endpoint. The response's order data goes to WxPay or AliPay by the same pay type. When
 * payment succeeds it posts MessageEvent 9002 on EventBus, calls listener.setOk and dismisses. A
 * timer started with 60 in onCreate dismisses the popup when it ends, and onDismiss calls the
 * timer's initTime. A logged-out user gets an immediate dismiss with no views wired.
 */
package come.best.newdahuagong.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import come.best.my.common.bean.MessageEvent;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.newdahuagong.R;
import come.best.newdahuagong.ali.AliPay;
import come.best.newdahuagong.bean.ChongZhiTopBean;
import come.best.newdahuagong.bean.PayBean;
import come.best.newdahuagong.common.utils.HttpUtil;
import come.best.newdahuagong.utils.ClickUtils;
import come.best.newdahuagong.view.TimerTextView;
import come.best.newdahuagong.wx.WxPay;
import come.best.newdahuagong.wx.interfaces.PayResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayPop  extends BottomPopupView {

    /**
     * Only setOk is called from this class, after a payment success in either branch of getPay.
     */
    SelectListener listener;
    ChongZhiTopBean alldata;
    TextView price,yue,danjia;
    RadioGroup rg_pay;
    View aliItem;
    View wechatItem;
    TimerTextView tvPayTime;
    private Context context;



    public PayPop(Context context, ChongZhiTopBean alldata,SelectListener listener) {
        super(context);

        this.listener = listener;
        this.context = context;
        this.alldata = alldata;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Returning here leaves tvPayTime and the other view fields null, which is why onDismiss
        // null-checks tvPayTime.
        if (!UserUtil.isLogin()){
            dismiss();
            return;
        }
        tvPayTime = findViewById(R.id.tv_pay_time);
        price = findViewById(R.id.price);
        rg_pay = findViewById(R.id.rg_pay);
        danjia = findViewById(R.id.danjia);


        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.zhifu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap within a second is dropped.
                if (ClickUtils.isClickAllowed()) {
                    // The checked radio id picks the pay_type sent to the server: rb_wechat gives
                    // "1", rb_alipay gives "2". With neither checked, only a toast is shown.
                    if (rg_pay.getCheckedRadioButtonId() == R.id.rb_wechat) {
                        // WeChat is attempted only when isWeixinAvailable finds its package;
                        // otherwise no request is sent.
                        if (isWeixinAvailable(context)){
                            getPay("1");
                        }else {
                            ToastUtil.initToast("您未安装微信");
                        }

                    }else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_alipay) {
                       getPay("2");
                    }else {
                        ToastUtil.initToast("请选择支付方式");
                    }
                }
            }
        });

        tvPayTime.setTimeViewListener(new TimerTextView.OnTimeViewListener() {
            @Override
            public void onTimeStart() {

            }

            @Override
            public void onTimeEnd() {

                    // When the countdown ends, the popup closes even if a payment request is still
                    // in flight.
                    dismiss();


            }
        });

        // The countdown starts as soon as the content is created, so the limit counts from the
        // moment the popup opens rather than from the first tap.
        tvPayTime.startTime(60);

        price.setText(alldata.getPrice());

        // The Alipay row is inflated with no parent and added to rg_pay below. Its tuijian view is
        // made visible on this row only, not on the WeChat row.
        aliItem = LayoutInflater.from(context).inflate(R.layout.item_ali_pay, null);
        aliItem.findViewById(R.id.tuijian).setVisibility(View.VISIBLE);
        // A tap anywhere on the row checks rb_alipay, so the whole row works as the option and not
        // just its radio button.
        aliItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rg_pay.check(R.id.rb_alipay);

            }
        });
        // Each row is full width and 60dp tall, with dip2px turning the dp value into pixels for
        // the current screen.
        rg_pay.addView(aliItem, LinearLayout.LayoutParams.MATCH_PARENT, AllUtils.dip2px(context, 60f));
        // Alipay starts checked, so tapping pay without a choice sends pay_type "2".
        rg_pay.check(R.id.rb_alipay);

        // The WeChat row is added after the Alipay row, so it sits below it in rg_pay.
        wechatItem = LayoutInflater.from(context).inflate(R.layout.item_wechat_pay, null);

        wechatItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rg_pay.check(R.id.rb_wechat);


            }
        });
        rg_pay.addView(wechatItem, LinearLayout.LayoutParams.MATCH_PARENT, AllUtils.dip2px(context, 60f));




    }

    /**
     * zhifufangshi is "1" for WeChat or "2" for Alipay. The same string is sent as pay_type and
     * later picks the SDK. card_id comes from alldata.getId().
     */
    private void getPay(String zhifufangshi) {
        Map<String, String> map = new HashMap<>();
        map.put("card_id",alldata.getId());
        map.put("pay_type",zhifufangshi);
        HttpClient.getInstance().posts(HttpUtil.cardpay, map, new TradeHttpCallback<JsonBean<PayBean>>() {
            @Override
            public void onSuccess(JsonBean<PayBean> bean) {


                    // bean.getData() supplies getWechat for WeChat and getAlipay for Alipay. Each
                    // is passed straight to its SDK's pay call.
                    if ("1".equals(zhifufangshi)) {
                        WxPay.getInstance(context).pay(bean.getData().getWechat(), new PayResultListener() {
                            @Override
                            public void onSuccess(String orderId) {

                                // 9002 is the event code posted on success. Subscribers elsewhere
                                // act on it, and the same code is posted in the Alipay branch.
                                EventBus.getDefault().post(new MessageEvent<>(9002));

                                listener.setOk();
                                dismiss();
                            }

                            // On failure nothing is done, so the popup stays open with the timer
                            // still running.
                            @Override
                            public void onFail(String error) {

                            }
                        });
                    }else if ("2".equals(zhifufangshi)) {
                        AliPay.getInstance(context).pay(bean.getData().getAlipay(), new PayResultListener() {
                            @Override
                            public void onSuccess(String data) {
                                EventBus.getDefault().post(new MessageEvent<>(9002));
                                listener.setOk();
                                dismiss();
                            }

                            @Override
                            public void onFail(String error) {
                            }
                        });

                    }


            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });



    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Null when onCreate returned early for a logged-out user.
        if (tvPayTime != null) {
            tvPayTime.initTime();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_paypop;
    }


    /**
     * Walks every package returned by getInstalledPackages(0) and returns true on an exact match
     * of com.tencent.mm. It returns false if the list is null or no name matches.
     */
    private boolean isWeixinAvailable(Context context) {// 判断手机上是否安装微信
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    public interface SelectListener {
        void setOk();
        void setNo();
    }
}
