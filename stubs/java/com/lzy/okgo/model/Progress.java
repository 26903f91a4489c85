// Stand-in for OkGo (com.lzy.okgo): only what this app calls. Written for this project, on OkHttp.
package com.lzy.okgo.model;

public class Progress {

    /** Share downloaded, 0..1 (0 while the total size is unknown). */
    public float fraction;
    public long currentSize;
    /** -1 when the server sends no length. */
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }
}
