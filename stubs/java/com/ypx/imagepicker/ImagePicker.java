// Stand-in for ImagePicker (com.ypx.imagepicker), written for this project: only what this app calls.
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/** Entry: ImagePicker.withMulti(presenter).setMaxCount(n).pick(activity, listener). */
public class ImagePicker {
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
