/*
 * Attaches click listeners to five views in MyFragment's layout, all routed to MyFragment.onClick,
 * which tells them apart by id. Each view is kept in a field only so unbind can detach its
 * listener. No fields of MyFragment are set. findRequiredView throws when an id is missing, and
 * the string argument is used only in that error message.
 */
package come.best.newdahuagong.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.newdahuagong.R;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    private View biJiView;
    private View tianJiaView;
    private View fanKuiView;
    private View guanYuView;
    private View sheZhiView;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        biJiView = Utils.findRequiredView(source, R.id.biji, "method 'onClick'");
        // Debouncing drops a click that follows the previous one too quickly. This applies to all
        // five views alike.
        biJiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        tianJiaView = Utils.findRequiredView(source, R.id.tianjia, "method 'onClick'");
        tianJiaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        fanKuiView = Utils.findRequiredView(source, R.id.fankui, "method 'onClick'");
        fanKuiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        guanYuView = Utils.findRequiredView(source, R.id.guanyu, "method 'onClick'");
        guanYuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        sheZhiView = Utils.findRequiredView(source, R.id.shehzi, "method 'onClick'");
        sheZhiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws IllegalStateException. The target is cleared before the
        // listeners are removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        biJiView.setOnClickListener(null);
        biJiView = null;
        tianJiaView.setOnClickListener(null);
        tianJiaView = null;
        fanKuiView.setOnClickListener(null);
        fanKuiView = null;
        guanYuView.setOnClickListener(null);
        guanYuView = null;
        sheZhiView.setOnClickListener(null);
        sheZhiView = null;
    }
}
