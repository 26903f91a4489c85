// Stand-in for ImagePicker (com.ypx.imagepicker), written for this project: only what this app calls.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.widget.ImageView;

import com.ypx.imagepicker.views.base.PickerItemView;

/** The WeChat-style grid cell: a square-cropped image. */
public class WXItemView extends PickerItemView {
    public WXItemView(Context context) {
        super(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(-1, -1));
    }
}
