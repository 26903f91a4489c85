// Stand-in for XUpdate (com.xuexiang.xupdate): only what this app calls. Written for this project.
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

/** The network work of an update. Implementations call the callbacks on the main thread. */
public interface IUpdateHttpService {

    /** Form POST of params to url; the answer's body goes to onSuccess. */
    void asyncPost(String url, Map<String, Object> params, Callback callback);

    /** Saves url as dir/fileName. */
    void download(String url, String dir, String fileName, DownloadCallback callback);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }

    interface DownloadCallback {
        /** progress 0..1, total in bytes (-1 when unknown). */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable error);
    }
}
