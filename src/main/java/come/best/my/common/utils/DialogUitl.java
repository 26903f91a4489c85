/*
 * Keeps at most one loading dialog, built in code as a spinner above a text line, and lets any
 * thread show, retitle or hide it. Every public call goes through runOnMain, so mDialog and mTitle
 * are only touched on the main thread; calls made there run at once and others are queued. hide
 * drops both fields, so the next show builds a fresh dialog for the given context.
 */
package come.best.my.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框：全局一个，可在任意线程调用
 */
public class DialogUitl {

    private static DialogUitl sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog;
    private TextView mTitle;

    public static synchronized DialogUitl getInstance() {
        if (sInstance == null) {
            sInstance = new DialogUitl();
        }
        return sInstance;
    }

    public void show(final Context context, final String title) {
        runOnMain(() -> {
            // A request to show on a finishing Activity is skipped.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // A dialog whose context is not the given one is dismissed and rebuilt for the new
            // context.
            if (mDialog != null && mDialog.getContext() != context) {
                dismiss();
            }
            if (mDialog == null) {
                create(context);
            }
            mTitle.setText(title);
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        });
    }

    /**
     * Only affects a dialog that exists; before show or after hide it does nothing.
     */
    public void setTitle(final String title) {
        runOnMain(() -> {
            if (mTitle != null) {
                mTitle.setText(title);
            }
        });
    }

    public void hide() {
        runOnMain(this::dismiss);
    }

    private void create(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with density: at density 2, padding is 40 px, minimum width 240 px and
        // corner radius 16 px, and the text gets 20 px above it.
        int pad = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(14);
        mTitle.setPadding(0, pad / 2, 0, 0);
        layout.addView(mTitle);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The transparent window background leaves only the rounded dark panel visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void dismiss() {
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                // 页面已关闭
            }
        }
        // Both fields are cleared even when dismiss throws, so the next show always builds a new
        // dialog.
        mDialog = null;
        mTitle = null;
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }
}
