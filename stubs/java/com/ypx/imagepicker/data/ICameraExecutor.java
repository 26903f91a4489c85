// Stand-in for ImagePicker (com.ypx.imagepicker), written for this project: only what this app calls.
package com.ypx.imagepicker.data;

/** Handed to IPickerPresenter.interceptCameraClick; this picker has no camera button, so it has no members. */
public interface ICameraExecutor {
}
