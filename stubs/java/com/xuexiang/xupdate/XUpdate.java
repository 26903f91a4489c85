// Stand-in for XUpdate (com.xuexiang.xupdate): only what this app calls. Written for this project.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Version check: POSTs the common params to the update URL, hands the answer to the parser; an
 * update is offered in a prompt (forced: no way out) that downloads the APK and opens the system
 * installer. No update, or any failure, reaches the failure listener.
 */
public class XUpdate {

    private static final XUpdate INSTANCE = new XUpdate();

    private Application application;
    private boolean debug;
    private boolean wifiOnly;
    private boolean autoMode;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private OnUpdateFailureListener failureListener;
    private IUpdateHttpService httpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    /** Logs each step. */
    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Check only on Wi-Fi. */
    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /** This stand-in always checks with a POST, which is what the app asks for. */
    public XUpdate isGet(boolean get) {
        return this;
    }

    /** Auto mode downloads and installs an update without the prompt. */
    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    /** A parameter sent with every check. */
    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    /** Silent install needs system rights: the system installer is always used. */
    public XUpdate supportSilentInstall(boolean silent) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        this.httpService = service;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            INSTANCE.check(context, url, parser);
        }
    }

    private void check(final Context context, String url, final IUpdateParser parser) {
        if (httpService == null || parser == null || TextUtils.isEmpty(url)) {
            fail(UpdateError.CHECK_FAILED, "检查更新失败：未设置网络服务、解析器或地址");
            return;
        }
        if (wifiOnly && !isWifi(context)) {
            fail(UpdateError.CHECK_NOT_WIFI, "非WiFi网络，不检查更新");
            return;
        }
        log("check " + url + " " + params);
        httpService.asyncPost(url, new LinkedHashMap<>(params), new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                log("answer " + result);
                try {
                    if (parser.isAsyncParser()) {
                        parser.parseJson(result, entity -> onParsed(context, entity));
                    } else {
                        onParsed(context, parser.parseJson(result));
                    }
                } catch (RuntimeException e) {
                    fail(UpdateError.PARSE_FAILED, "版本信息解析失败：" + e);
                }
            }

            @Override
            public void onError(Throwable error) {
                fail(UpdateError.CHECK_FAILED, "检查更新失败：" + error.getMessage());
            }
        });
    }

    private void onParsed(Context context, UpdateEntity entity) {
        if (entity == null || !entity.isHasUpdate()) {
            fail(UpdateError.NO_NEW_VERSION, "已是最新版本");
        } else if (autoMode) {
            download(context, entity, null);
        } else if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            prompt(context, entity);
        }
    }

    /**
     * A plain AlertDialog is used. XUpdate's own prompt is a themed dialog with a progress bar,
     * which also offers to ignore the version when the entity is ignorable.
     */
    private void prompt(final Context context, final UpdateEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本：" + entity.getVersionName())
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("立即更新", null);
        if (!entity.isForce()) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.show();
        // Set after show() so the tap keeps the prompt open to show the progress.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            v.setEnabled(false);
            download(context, entity, dialog);
        });
    }

    private void download(Context context, final UpdateEntity entity, final AlertDialog dialog) {
        // The application's context outlives the screen that asked.
        final Context app = application != null ? application : context.getApplicationContext();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = app.getCacheDir();
        }
        String name = "update_" + entity.getVersionCode() + ".apk";
        final Button button = dialog == null ? null : dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        log("download " + entity.getDownloadUrl());
        // The download runs straight through the HTTP service, with progress shown only in the
        // prompt and nothing shown in auto mode. XUpdate itself downloads in its own service and
        // shows a notification.
        httpService.download(entity.getDownloadUrl(), dir.getAbsolutePath(), name, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onProgress(float progress, long total) {
                if (dialog != null) {
                    dialog.setMessage("正在下载：" + (int) (progress * 100) + "%");
                }
            }

            @Override
            public void onSuccess(File file) {
                if (dialog != null) {
                    if (entity.isForce()) {
                        // A forced prompt stays: a cancelled install can be started again.
                        dialog.setMessage("下载完成，请安装新版本");
                        button.setEnabled(true);
                    } else {
                        dialog.dismiss();
                    }
                }
                install(app, file);
            }

            @Override
            public void onError(Throwable error) {
                if (dialog != null) {
                    dialog.setMessage("下载失败，请重试");
                    button.setEnabled(true);
                }
                fail(UpdateError.DOWNLOAD_FAILED, "下载失败：" + error.getMessage());
            }
        });
    }

    private void install(Context context, File apk) {
        try {
            // From Android 7 on, the installer gets the file through the app's FileProvider.
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                    : Uri.fromFile(apk);
            context.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (RuntimeException e) {
            fail(UpdateError.INSTALL_FAILED, "安装失败：" + e.getMessage());
        }
    }

    private boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void fail(int code, String message) {
        UpdateError error = new UpdateError(code, message);
        log(error.getDetailMsg());
        if (failureListener != null) {
            failureListener.onFailure(error);
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d("XUpdate", message);
        }
    }
}
