// Stand-in for ImagePicker (com.ypx.imagepicker), written for this project: only what this app calls.
package com.ypx.imagepicker.data;

/** Why a progress dialog is shown. */
public enum ProgressSceneEnum {
    loadMediaItem, crop
}
