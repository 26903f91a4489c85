/*
 * Wires the Setting screen: it binds the app_ver TextView and gives each of five buttons a click
 * listener that forwards to Setting.onClick, which branches on the clicked view's id. Each button
 * view is kept in its own field so unbind() can detach its listener later. unbind() nulls the
 * target first and so throws on a second call.
 */
package come.best.newdahuagong.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.newdahuagong.R;

public class Setting_ViewBinding implements Unbinder {
    private Setting target;

    /**
     * Held only so unbind() can remove the listeners; Setting itself keeps no reference to these
     * buttons.
     */
    private View tuihcuView;
    private View xieyiView;
    private View yinsiView;
    private View jianchaView;
    private View zhuxiaoView;

    /**
     * Without an explicit root, views are looked up under the activity window's decor view, so the
     * content layout must already be in place or the required lookups fail.
     */
    public Setting_ViewBinding(Setting target) {
        this(target, target.getWindow().getDecorView());
    }

    public Setting_ViewBinding(final Setting target, View source) {
        this.target = target;

        target.app_ver = Utils.findRequiredViewAsType(source, R.id.app_ver, "field 'app_ver'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tuihcu, "method 'onClick'");
        tuihcuView = view;
        // DebouncingOnClickListener suppresses a rapid repeat click, so a double tap does not run
        // onClick twice; the same wrapper is used for all five buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.xieyi, "method 'onClick'");
        xieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.yinsi, "method 'onClick'");
        yinsiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.jiancha, "method 'onClick'");
        jianchaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuxiao, "method 'onClick'");
        zhuxiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        Setting target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_ver = null;

        // Removing each listener drops its reference to the target activity, so the activity is
        // not kept alive by its views.
        tuihcuView.setOnClickListener(null);
        tuihcuView = null;
        xieyiView.setOnClickListener(null);
        xieyiView = null;
        yinsiView.setOnClickListener(null);
        yinsiView = null;
        jianchaView.setOnClickListener(null);
        jianchaView = null;
        zhuxiaoView.setOnClickListener(null);
        zhuxiaoView = null;
    }
}
