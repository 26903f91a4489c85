/*
 * Receives the server's upload data and the uploaded local file on success.
 */
package come.best.my.common.interfaces;

import come.best.my.common.bean.UploadBean;

import java.io.File;

public interface OnUpdateImgListener {
    void onSuccess(UploadBean bean, File file);
}
