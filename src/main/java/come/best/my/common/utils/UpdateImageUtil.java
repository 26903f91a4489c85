/*
 * Lets the user pick one image and uploads it. startSelector opens the picker, and upload copies
 * the picked Uri to a file on a worker thread, builds the multipart body and posts it through
 * HttpClient with the loading dialog shown. On success the listener gets the server data and the
 * local file on the main thread; a read failure only shows a toast.
 */
package come.best.my.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;

import come.best.my.common.bean.UploadBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.interfaces.OnUpdateImgListener;
import come.best.my.common.widget.WeChatPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 选一张图片并上传：图片复制到缓存目录，以 multipart（字段 file，另带 type）POST 到 /api/common/upload
 */
public class UpdateImageUtil {

    private static UpdateImageUtil sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized UpdateImageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateImageUtil();
        }
        return sInstance;
    }

    /**
     * @param type 上传类别（如 "face"），随图片一起提交
     */
    public void startSelector(final Activity activity, final String type, final OnUpdateImgListener listener) {
        ImagePicker.withMulti(new WeChatPresenter()).setMaxCount(1).pick(activity, items -> {
            // A null or empty pick does nothing; with the max count set to 1, only the first item
            // is used.
            if (items != null && !items.isEmpty()) {
                upload(activity, type, items.get(0), listener);
            }
        });
    }

    private void upload(final Activity activity, final String type, final ImageItem item, final OnUpdateImgListener listener) {
        // The resolver and cache dir are taken on the calling thread, so the worker makes no
        // further calls on the Activity.
        final ContentResolver resolver = activity.getContentResolver();
        final File dir = activity.getCacheDir();
        new Thread(() -> {
            final File file;
            String mime = resolver.getType(item.getUri());
            try {
                file = toFile(resolver, item.getUri(), mime, dir);
            } catch (Exception e) {
                mHandler.post(() -> ToastUtil.initToast("读取图片失败"));
                return;
            }
            // Without a type from the resolver, the file name's extension decides: a name ending
            // in .png gives image/png, and an unknown extension falls back to image/jpeg below.
            if (mime == null) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
            }
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse(mime == null ? "image/jpeg" : mime)));
            // A null or empty type is left out of the form.
            if (!TextUtils.isEmpty(type)) {
                body.addFormDataPart("type", type);
            }
            // post is called on this worker thread; DialogUitl moves the dialog work to the main
            // thread, and onSuccess arrives there through HttpClient.
            HttpClient.getInstance().post("/api/common/upload", body.build(), new TradeHttpCallback<JsonBean<UploadBean>>() {
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public void onSuccess(JsonBean<UploadBean> t) {
                    // file is the copy in the cache dir, or the original file for a file Uri.
                    listener.onSuccess(t.getData(), file);
                }
            });
        }).start();
    }

    // 本地文件直接用，其它 Uri 的内容复制到缓存目录
    private File toFile(ContentResolver resolver, Uri uri, String mime, File dir) throws IOException {
        // The path of a file Uri is used in place, without copying.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        // The name uses the current time and the mime type's extension, for example image/png
        // gives upload_<millis>.png; without a known extension it ends in .jpg.
        File file = new File(dir, "upload_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, which is treated as a read failure.
            if (in == null) {
                throw new IOException("no stream");
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }
}
