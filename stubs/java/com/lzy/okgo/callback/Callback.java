// Stand-in for OkGo (com.lzy.okgo): only what this app calls. Written for this project, on OkHttp.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** The on* methods run on the main thread, convertResponse on a background thread. */
public abstract class Callback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Turns the HTTP answer into the result. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
