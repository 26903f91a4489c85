/*
 * Sends form or multipart POSTs to the server url plus a path through one lazily built
 * OkHttpClient, and turns each reply into a callback on the main thread. post adds the user token
 * when UserUtil reports a login, and may show the shared loading dialog on the top Activity from
 * AppManager. It parses the reply with a Gson whose String adapter keeps objects as JSON text.
 * deliver then hides that dialog and either passes the parsed object to onSuccess or toasts the
 * message.
 */
package come.best.my.common.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;

import come.best.my.common.utils.AppManager;
import come.best.my.common.utils.DialogUitl;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：表单 POST 到服务器地址 + 接口路径，登录后带 token 请求头
 */
public class HttpClient {

    private static HttpClient sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // data 为对象或数组而需要 String 时，取其 JSON 文本
    private final Gson mGson = new GsonBuilder().registerTypeAdapter(String.class, (JsonDeserializer<String>)
            (json, type, ctx) -> json.isJsonPrimitive() ? json.getAsString() : json.toString()).create();
    private OkHttpClient mClient;

    public static synchronized HttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new HttpClient();
        }
        return sInstance;
    }

    /**
     * 服务器地址（不带结尾的 /），可由系统属性 app.server.url 指定
     */
    public static String getServerUrl() {
        return System.getProperty("app.server.url", "https://update.example");
    }

    public synchronized void init() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Entries with null values are dropped, so a key mapped to null is not sent at all; a null map
     * sends an empty form.
     */
    public <T> void posts(String path, Map<String, String> params, final TradeHttpCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        post(path, form.build(), callback);
    }

    /**
     * 以任意请求体（表单、multipart）POST，应答同 posts 处理
     */
    public <T> void post(String path, RequestBody body, final TradeHttpCallback<T> callback) {
        // This runs on every post, so the client exists even when init was never called
        // explicitly.
        init();
        Request.Builder builder = new Request.Builder().url(getServerUrl() + path).post(body);
        if (UserUtil.isLogin()) {
            builder.header("token", UserUtil.getUserBean().getToken());
        }
        final boolean loading = callback.showLoadingDialog();
        if (loading) {
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity != null) {
                DialogUitl.getInstance().show(activity, "加载中...");
            }
        }
        // 回调的泛型参数即解析类型，如 JsonBean<String>
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliver(loading, null, "网络连接失败，请稍后重试", callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                T result = null;
                String msg;
                try {
                    // For a reply without a code member, get returns null, and the resulting
                    // exception is caught below and reported as a parse failure.
                    JsonObject json = mGson.fromJson(response.body().string(), JsonObject.class);
                    msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                    // code 为 1 成功；401 为未登录（无 token），其它为失败，均提示 msg
                    if (json.get("code").getAsInt() == 1) {
                        // The whole reply, not only data, is parsed into the callback's type, so
                        // result is non-null whenever code is 1.
                        result = mGson.fromJson(json, type);
                    }
                } catch (Exception e) {
                    msg = "数据解析失败";
                } finally {
                    response.close();
                }
                deliver(loading, result, msg, callback);
            }
        });
    }

    /**
     * Runs its body on the main thread through mHandler, so hiding the dialog, onSuccess and the
     * toast all happen there even though OkHttp answers on its own thread.
     */
    private <T> void deliver(final boolean loading, final T result, final String msg, final TradeHttpCallback<T> callback) {
        mHandler.post(() -> {
            if (loading) {
                DialogUitl.getInstance().hide();
            }
            if (result != null) {
                callback.onSuccess(result);
            } else {
                ToastUtil.initToast(msg);
            }
        });
    }
}
