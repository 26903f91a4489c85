// Stand-in for XUpdate (com.xuexiang.xupdate): only what this app calls. Written for this project.
package com.xuexiang.xupdate.entity;

/** Why a check ended without an update; toString() is the text for the user. */
public class UpdateError {

    public static final int CHECK_FAILED = 2000;
    public static final int CHECK_NOT_WIFI = 2001;
    public static final int PARSE_FAILED = 2002;
    public static final int NO_NEW_VERSION = 2004;
    public static final int DOWNLOAD_FAILED = 4000;
    public static final int INSTALL_FAILED = 5000;

    private final int code;
    private final String message;

    public UpdateError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getDetailMsg() {
        return "错误码：" + code + "，" + message;
    }

    @Override
    public String toString() {
        return message;
    }
}
