// Stand-in for OkGo (com.lzy.okgo): only what this app calls. Written for this project, on OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** A GET run on OkHttp's threads; every callback reaches the main thread. */
public class Request<T, R extends Request> {

    /**
     * This is a plain OkHttpClient with OkHttp's defaults. Timeouts, interceptors and common
     * headers set on OkGo's global client do not reach these requests, as they would in OkGo.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            request = new okhttp3.Request.Builder().url(url).tag(tag).get().build();
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.onError(Response.<T>error(e)));
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(Response.<T>error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try (okhttp3.Response r = response) {
                    // Any code outside 200..299 is an error here. OkGo itself reports only 404 and
                    // 5xx as errors and passes other codes to convertResponse.
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    result = Response.success(callback.convertResponse(r));
                } catch (Throwable e) {
                    result = Response.error(e);
                }
                final Response<T> done = result;
                main.post(() -> {
                    if (done.getException() == null) {
                        callback.onSuccess(done);
                    } else {
                        callback.onError(done);
                    }
                });
            }
        });
    }
}
