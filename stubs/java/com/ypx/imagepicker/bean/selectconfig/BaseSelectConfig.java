// Stand-in for ImagePicker (com.ypx.imagepicker), written for this project: only what this app calls.
package com.ypx.imagepicker.bean.selectconfig;

/** What a pick allows. */
public class BaseSelectConfig {
    private int maxCount = 9;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
