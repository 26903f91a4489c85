// Stand-in for XPopup (com.lxj.xpopup): only what this app calls. Written for this project.
package com.lxj.xpopup.core;

import android.content.Context;

/** Content centred, at most 85% of the screen width. */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
        int side = (int) (getResources().getDisplayMetrics().widthPixels * 0.075f);
        setPadding(side, 0, side, 0);
    }
}
