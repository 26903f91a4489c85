// Stand-in for OkGo (com.lzy.okgo): only what this app calls. Written for this project, on OkHttp.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** Saves the answer's body as destFileDir/destFileName, reporting progress on the main thread. */
public abstract class FileCallback extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + destFileDir);
        }
        // The file name is used exactly as given, and so is the folder. OkGo's own FileCallback
        // instead falls back to a name taken from the response or URL when the name is empty, and
        // to a default folder when the folder is empty.
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        int lastPercent = -1;
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final Progress p = new Progress(current, total);
                    main.post(() -> downloadProgress(p));
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        if (lastPercent != 100) {
            final Progress p = new Progress(current, current);
            main.post(() -> downloadProgress(p));
        }
        return file;
    }
}
