// Stand-in for ImagePicker (com.ypx.imagepicker), written for this project: only what this app calls.
package com.ypx.imagepicker.data;

/** Handed to IPickerPresenter.interceptItemClick; the system chooser shows the images here, so it has no members. */
public interface IReloadExecutor {
}
