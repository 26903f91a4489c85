// Stand-in for XUpdate (com.xuexiang.xupdate): only what this app calls. Written for this project.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** How an async parser hands back its result. */
public interface IUpdateParseCallback {

    void onParseResult(UpdateEntity updateEntity);
}
