package come.best.newdahuagong.common.utils;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.webkit.JavascriptInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import come.best.my.common.utils.DialogUitl;
import come.best.my.common.utils.ToastUtil;
import come.best.newdahuagong.wx.WxPay;
import come.best.newdahuagong.wx.WxShareInstance;

import java.io.File;

/**
 * js交互
 */
public class AndroidtoJs {
    public static final String METHOD_NAME = "androidapp";

    /**
     * The Activity that is finished, used as the dialog's context and passed to the media scanner.
     */
    private Activity mContext;

    public AndroidtoJs(Activity context) {
        mContext = context;
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void toFinish() {
        mContext.finish();
    }

    /**
     * 小程序跳转
     */
    @JavascriptInterface
    public void toFuLiGuan(){
        new WxShareInstance(mContext, WxPay.APP_ID).openXCX();
    }

    @JavascriptInterface
    public void toDownload(String url){
        DialogUitl.getInstance().show(mContext, "加载中，请耐心等待!");
        // The target folder is created on first use, so later downloads reuse it.
        File albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "YourFolderName");

        if (!albumDir.exists()) {
            albumDir.mkdirs();
        }

        // The millisecond timestamp gives each download its own name, so repeated downloads of the
        // same URL do not replace one another.
        String fileName = "video" + System.currentTimeMillis() + ".mp4";
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(albumDir.getAbsolutePath(), fileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {

                        // Scanning the saved path lets gallery apps list the new video without
                        // waiting for a full media rescan.
                        MediaScannerConnection.scanFile(mContext, new String[]{new File(albumDir, fileName)
                                .getAbsolutePath()}, null, null);
                        DialogUitl.getInstance().hide();
                        ToastUtil.initToast("下载完成哦~");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        ToastUtil.initToast("很遗憾下载失败，请联系客服~");
                        DialogUitl.getInstance().hide();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1 and the int cast truncates, e.g. 0.427 gives
                        // "加载42%".
                        DialogUitl.getInstance().setTitle("加载" + (int) ((progress.fraction) * 100) + "%");
                    }
                });
    }
}
