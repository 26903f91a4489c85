/*
 * Starts an Alipay payment and reports the outcome to a listener. pay runs the SDK's blocking
 * payV2 call on a new thread, then posts the result map to mHandler, which reads its status and
 * calls onSuccess or onFail with null. One instance is shared, and it keeps the context from the
 * first getInstance call, which must be an Activity because it is cast for PayTask.
 */
package come.best.newdahuagong.ali;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import come.best.newdahuagong.wx.interfaces.PayResultListener;

import java.util.Map;

public class AliPay {
    private static AliPay INSTANCE;
    private Context mContext;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Static and replaced on each pay call, so only the most recent caller receives a result.
     */
    private static PayResultListener mPayResultListener;

    private AliPay(Context context) {
        this.mContext = context;
    }

    public synchronized static AliPay getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AliPay(context);
        }
        return INSTANCE;
    }

    public void pay(final String data, PayResultListener payResultListener) {
        mPayResultListener = payResultListener;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                // payV2 blocks until the payment flow ends, which is why it runs on its own
                // thread.
                Map<String, String> result = alipay.payV2(data, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the instance, so
     * listener callbacks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        mPayResultListener.onSuccess(null);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        mPayResultListener.onFail(null);

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
