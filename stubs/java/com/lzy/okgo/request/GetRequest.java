// Stand-in for OkGo (com.lzy.okgo): only what this app calls. Written for this project, on OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }
}
