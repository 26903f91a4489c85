/*
 * Hosts the app's three main pages in a swipeable pager with a three-item bottom menu. initView
 * starts an update check, and initData builds the fragment list and adapter and sends every page
 * change to setChoiceItem. Menu taps only move the pager, so styling happens in one place whether
 * the user taps or swipes. setChoiceItem resets all three items, then highlights and animates the
 * selected one. Back must be pressed twice within two seconds to end the process.
 */
package come.best.newdahuagong.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.xupdate.XUpdate;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.utils.SoftKeyboardUtils;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.widget.MyViewPager;
import come.best.newdahuagong.R;
import come.best.newdahuagong.common.utils.CustomUpdateParser;
import come.best.newdahuagong.fragment.HomeFragment;
import come.best.newdahuagong.fragment.MyFragment;
import come.best.newdahuagong.fragment.ShouCangFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    MyViewPager mViewPager;

    /**
     * HomeFragment, ShouCangFragment and MyFragment sit at indices 0, 1 and 2, matching menu,
     * menu1 and menu2.
     */
    private List<Fragment> mViewList;
    @BindView(R.id.menuimg)
    ImageView menuimg;
    @BindView(R.id.menutext)
    TextView menutext;
    @BindView(R.id.menuimg1)
    ImageView menuimg1;
    @BindView(R.id.menutext1)
    TextView menutext1;
    @BindView(R.id.menuimg2)
    ImageView menuimg2;
    @BindView(R.id.menutext2)
    TextView menutext2;

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Checks for an app update as soon as the view is set up; the server reply is handed to
        // CustomUpdateParser.
        XUpdate.newBuild(this)
                //设置版本检查的请求地址
                .updateUrl("https://update.example/api/common/check")
                //设置自定义更新解析器
                .updateParser(new CustomUpdateParser(this))
                //启动更新
                .update();
    }

    @Override
    protected void initData() {
        mViewList = new ArrayList<>();
        mViewList.add(HomeFragment.newInstance());
        mViewList.add(ShouCangFragment.newInstance());
        mViewList.add(MyFragment.newInstance());
        // A limit equal to the page count (3) keeps every page's fragment alive instead of
        // recreating it when it is swiped away.
        mViewPager.setOffscreenPageLimit(mViewList.size());
        // getItem hands back the instances built above, so each fragment is created once, in
        // initData.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mViewList.get(position);
            }

            @Override
            public int getCount() {
                return mViewList.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager calls this only when the page actually changes, so tapping the menu
                // item that is already selected does no restyling.
                setChoiceItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @OnClick({R.id.menu, R.id.menu1, R.id.menu2})
    public void onClick(View view) {
        // Menu taps only move the pager; the onPageSelected call that follows does the restyling.
        switch (view.getId()) {
            case R.id.menu:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.menu1:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.menu2:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Closes the keyboard first; any exception there is printed and ignored so the restyling still
     * runs.
     */
    private void setChoiceItem(int position) {
        try {
            SoftKeyboardUtils.closeInputDecorView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three items go back to the unselected icon, grey text and normal weight before one
        // is highlighted, so no previous selection needs tracking. A position outside 0 to 2
        // leaves all three unselected.
        menuimg.setImageResource(R.mipmap.menu1);
        menutext.setTextColor(Color.parseColor("#6e7b90"));
        menutext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        menuimg1.setImageResource(R.mipmap.menu2);
        menutext1.setTextColor(Color.parseColor("#6e7b90"));
        menutext1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        menuimg2.setImageResource(R.mipmap.menu3);
        menutext2.setTextColor(Color.parseColor("#6e7b90"));
        menutext2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (position == 0) {
            donghua(menuimg);
            menuimg.setImageResource(R.mipmap.menu1s);
            menutext.setTextColor(Color.parseColor("#2a7ce4"));
            menutext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (1 == position) {
            donghua(menuimg1);
            menuimg1.setImageResource(R.mipmap.menu2s);
            menutext1.setTextColor(Color.parseColor("#2a7ce4"));
            menutext1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (2 == position) {
            donghua(menuimg2);
            menuimg2.setImageResource(R.mipmap.menu3s);
            menutext2.setTextColor(Color.parseColor("#2a7ce4"));
            menutext2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }


    private void donghua(final ImageView menu) {
        // Both axes grow from half size to full size together over 150 ms, giving the newly
        // selected icon a short pop.
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(menu, "scaleX", 0.5f, 1f);
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(menu, "scaleY", 0.5f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(leftAnimator)
                .with(rightAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menu.clearAnimation();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Makes the icon visible as the pop starts.
                menu.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(150L);
        animatorSet.start();
    }

    /**
     * Set by the first back press and cleared by a timer two seconds later; a second press while
     * it is set exits the process.
     */
    boolean mBackKeyPressed = false;

    @Override
    public void onBackPressed() {
        if (!mBackKeyPressed) {
            ToastUtil.initToast("再按一次退出程序");
            mBackKeyPressed = true;
            // Timer runs its task on its own background thread. Cancelling it inside the task lets
            // that thread end after the single reset.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {//延时两秒，如果超出则擦除第一次按键记录
                @Override
                public void run() {
                    mBackKeyPressed = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            // System.exit(0) ends the whole process rather than just finishing this activity.
            System.exit(0);
        }
    }
}
