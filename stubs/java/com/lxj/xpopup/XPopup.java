// Stand-in for XPopup (com.lxj.xpopup): only what this app calls. Written for this project.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private boolean destroyOnDismiss;
        private boolean autoOpenSoftInput;
        private boolean autoFocusEditText = true;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;

        /** The popup brings its own context; this one is not needed. */
        public Builder(Context context) {
        }

        /** Drop the popup's views on dismiss: a later show() inflates them and runs onCreate() again. */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /** Show the soft keyboard with the popup. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** Focus the popup's first EditText when shown. */
        public Builder autoFocusEditText(boolean autoFocusEditText) {
            this.autoFocusEditText = autoFocusEditText;
            return this;
        }

        /** Close the popup on a tap on the shade around it. */
        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Close the popup on Back. */
        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setOptions(destroyOnDismiss, autoOpenSoftInput, autoFocusEditText, dismissOnTouchOutside,
                    dismissOnBackPressed);
            return popupView;
        }
    }
}
