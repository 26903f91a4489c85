// Stand-in for ImagePicker (com.ypx.imagepicker), written for this project: only what this app calls.
package com.ypx.imagepicker.adapter;

/** The picker's grid adapter, named by IPickerPresenter.interceptItemClick; the system chooser shows the images here, so it has no members. */
public class PickerItemAdapter {
}
