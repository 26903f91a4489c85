// Stand-in for XUpdate (com.xuexiang.xupdate): only what this app calls. Written for this project.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {

    /** No new version, or the check, parse, download or install failed. Main thread. */
    void onFailure(UpdateError error);
}
