// Stand-in for ImagePicker (com.ypx.imagepicker), written for this project: only what this app calls.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;

/**
 * Picks images through the system's chooser (ACTION_GET_CONTENT, image/*), started from a headless
 * fragment added to the activity; the chosen Uris come back as ImageItems.
 */
public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private final BaseSelectConfig config = new BaseSelectConfig();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        config.setMaxCount(maxCount);
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        PickFragment fragment = new PickFragment();
        fragment.presenter = presenter;
        fragment.config = config;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, "ImagePicker").commitNowAllowingStateLoss();
    }

    /** Starts the chooser once added; removes itself when the answer comes back. */
    @SuppressWarnings("deprecation")
    public static class PickFragment extends Fragment {
        IPickerPresenter presenter;
        BaseSelectConfig config;
        OnImagePickCompleteListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                remove();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (config.getMaxCount() > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                presenter.tip(getActivity(), "没有可以选择图片的应用");
                remove();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            remove();
            ArrayList<ImageItem> items = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        Uri uri = clip.getItemAt(i).getUri();
                        if (uri != null) items.add(new ImageItem(uri));
                    }
                } else if (data.getData() != null) {
                    items.add(new ImageItem(data.getData()));
                }
            }
            if (items.isEmpty()) {
                presenter.interceptPickerCancel(activity, items);
                return;
            }
            if (items.size() > config.getMaxCount()) {
                presenter.overMaxCountTip(activity, config.getMaxCount());
                items.subList(config.getMaxCount(), items.size()).clear();
            }
            if (!presenter.interceptPickerCompleteClick(activity, items, config)) listener.onImagePickComplete(items);
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
