/*
 * Full-screen image pager: builds one ImageView per page from the "list" extra, loads each address
 * through GlideUtil, and opens at the "position" extra.
 */
package come.best.newdahuagong.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.utils.GlideUtil;
import come.best.my.common.widget.zoom.ViewPagerFixed;
import come.best.newdahuagong.R;

import java.util.List;

/**
 * 图片查看：extras "list" (image addresses) and "position" (the one shown first); a tap closes it.
 */
public class Photo extends BaseActivity {
    ViewPagerFixed pager;

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The "list" extra must be a serialised List of String; the cast is unchecked, so another
        // element type fails only when an item is read.
        final List<String> list = (List<String>) extras.getSerializable("list");
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, so view and key match directly.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view is made for each page that comes into range and removed again in
                // destroyItem, so no views are reused.
                ImageView image = new ImageView(Photo.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtil.showImg(Photo.this, list.get(position), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index is in range; a missing "position" extra reads as 0,
        // the first image.
        pager.setCurrentItem(extras.getInt("position"));
    }

    @Override
    protected void initData() {
    }
}
