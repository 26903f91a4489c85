/*
 * Returns the app's own files directory, creating it if needed: the external one when available,
 * otherwise internal storage. It needs CommonAppContext to have been created first.
 */
package come.best.my.common.utils;

import android.content.Context;

import come.best.my.common.CommonAppContext;

import java.io.File;

/**
 * 应用自己的文件目录
 */
public class FileUtilMy {

    private static FileUtilMy sInstance;

    public static synchronized FileUtilMy getInstance() {
        if (sInstance == null) {
            sInstance = new FileUtilMy();
        }
        return sInstance;
    }

    /**
     * 创建应用文件根目录并返回其路径
     */
    public String createRootPath() {
        Context context = CommonAppContext.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
