// Stand-in for XUpdate (com.xuexiang.xupdate): only what this app calls. Written for this project.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

/** Turns the check's answer into an UpdateEntity. */
public interface IUpdateParser {

    /** Used when isAsyncParser() is false. */
    UpdateEntity parseJson(String json);

    boolean isAsyncParser();

    /** Used when isAsyncParser() is true. */
    void parseJson(String json, IUpdateParseCallback callback);
}
