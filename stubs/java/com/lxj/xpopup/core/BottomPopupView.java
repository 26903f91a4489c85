// Stand-in for XPopup (com.lxj.xpopup): only what this app calls. Written for this project.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Content at the bottom of the window, full width. */
public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.BOTTOM;
    }
}
