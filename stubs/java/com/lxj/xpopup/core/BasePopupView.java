// Stand-in for XPopup (com.lxj.xpopup): only what this app calls. Written for this project.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A full-window shade holding the layout of getImplLayoutId(), shown in an android.app.Dialog
 * (tests find it with ShadowDialog.getLatestDialog()). A tap on the shade or Back dismisses it, unless
 * the builder turned that off.
 */
public abstract class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private boolean created;
    private boolean destroyOnDismiss;
    private boolean autoOpenSoftInput;
    private boolean autoFocusEditText = true;
    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    protected abstract int getImplLayoutId();

    /** Where the content sits in the window. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** Called once, after the layout is inflated and the popup is shown. */
    protected void onCreate() {
    }

    /** Called after the popup has closed. */
    protected void onDismiss() {
    }

    /** Options from XPopup.Builder. */
    public void setOptions(boolean destroyOnDismiss, boolean autoOpenSoftInput, boolean autoFocusEditText,
                           boolean dismissOnTouchOutside, boolean dismissOnBackPressed) {
        this.destroyOnDismiss = destroyOnDismiss;
        this.autoOpenSoftInput = autoOpenSoftInput;
        this.autoFocusEditText = autoFocusEditText;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.dismissOnBackPressed = dismissOnBackPressed;
    }

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (!created) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            ((LayoutParams) content.getLayoutParams()).gravity = getPopupGravity();
            // Taps on the content must not reach the shade.
            content.setClickable(true);
            addView(content);
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setOnDismissListener(d -> dismissed());
        }
        dialog.setCancelable(dismissOnBackPressed);
        dialog.getWindow().setSoftInputMode(autoOpenSoftInput
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.show();
        if (!created) {
            created = true;
            onCreate();
        }
        if (autoFocusEditText) {
            EditText edit = firstEditText(this);
            if (edit != null) {
                edit.requestFocus();
            }
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void dismissed() {
        onDismiss();
        if (destroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
