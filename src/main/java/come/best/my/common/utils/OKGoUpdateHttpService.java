/*
 * Carries out XUpdate's network calls: asyncPost sends the version check as a form POST through
 * its own OkHttpClient, and download saves the package file through OkGo. Both first pass the url
 * through toServer, so the built-in default server is replaced by HttpClient.getServerUrl().
 * Results, failures and progress go to XUpdate's callbacks.
 */
package come.best.my.common.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import come.best.my.common.http.HttpClient;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * XUpdate 的网络服务：版本检查用 OkHttp 表单 POST，安装包用 OkGo 下载；回调都在主线程
 */
public class OKGoUpdateHttpService implements IUpdateHttpService {

    private static final String DEFAULT_SERVER = "https://update.example";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 默认服务器地址换成 HttpClient.getServerUrl()
     */
    private static String toServer(String url) {
        // Only a url that starts with the default prefix is rewritten: the prefix followed by
        // /path becomes the server url followed by /path. Any other url, and null, is returned
        // unchanged.
        return url != null && url.startsWith(DEFAULT_SERVER)
                ? HttpClient.getServerUrl() + url.substring(DEFAULT_SERVER.length()) : url;
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    // Values go through String.valueOf, so the Integer 3 is sent as "3"; null
                    // values are left out.
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        Request request;
        // An unusable url makes the OkHttp request builder throw IllegalArgumentException, which
        // is reported through onError instead of escaping to the caller.
        try {
            request = new Request.Builder().url(toServer(url)).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            mHandler.post(() -> callback.onError(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mHandler.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                // try-with-resources closes the response on every path. A status outside 200–299
                // becomes an IOException such as "HTTP 404", so it reaches onError.
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    String body = r.body().string();
                    mHandler.post(() -> callback.onSuccess(body));
                } catch (IOException e) {
                    mHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    @Override
    public void download(String url, String dir, String fileName, final DownloadCallback callback) {
        // The tag ties the download to this service inside OkGo; FileCallback writes the file into
        // dir under fileName.
        OkGo.<File>get(toServer(url))
                .tag(this)
                .execute(new FileCallback(dir, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        callback.onError(response.getException());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        callback.onProgress(progress.fraction, progress.totalSize);
                    }
                });
    }
}
