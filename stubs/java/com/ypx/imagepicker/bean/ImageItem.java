// Stand-in for ImagePicker (com.ypx.imagepicker), written for this project: only what this app calls.
package com.ypx.imagepicker.bean;

import android.net.Uri;

/** A picked image: its Uri and its path (the file path for a file Uri, else the Uri's text). */
public class ImageItem {
    public String path;
    private Uri uri;

    public ImageItem(Uri uri) {
        this.uri = uri;
        path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }

    public Uri getUri() {
        return uri;
    }
}
