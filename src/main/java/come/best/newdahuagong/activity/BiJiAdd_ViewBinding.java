/*
 * Binds the five input and label views into BiJiAdd and sends taps on the save and language views
 * to its onClick. The clicked view's id selects the branch there. The two clickable views are kept
 * so unbind can detach their listeners and clear every bound field.
 */
package come.best.newdahuagong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.newdahuagong.R;

public class BiJiAdd_ViewBinding implements Unbinder {
    private BiJiAdd target;

    private View shouquanView;
    private View yuyanviewView;

    public BiJiAdd_ViewBinding(BiJiAdd target) {
        // With no view given, the activity's decor view is the root that every id is searched
        // under.
        this(target, target.getWindow().getDecorView());
    }

    public BiJiAdd_ViewBinding(final BiJiAdd target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or the view has a different type,
        // so the layout must contain all five.
        target.yijian = Utils.findRequiredViewAsType(source, R.id.yijian, "field 'yijian'", EditText.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.yuyan = Utils.findRequiredViewAsType(source, R.id.yuyan, "field 'yuyan'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
        target.shiyi = Utils.findRequiredViewAsType(source, R.id.shiyi, "field 'shiyi'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.shouquan, "method 'onClick'");
        shouquanView = view;
        // DebouncingOnClickListener filters out clicks that arrive in quick succession, in
        // addition to the one-second check inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.yuyanview, "method 'onClick'");
        yuyanviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BiJiAdd target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yijian = null;
        target.num = null;
        target.yuyan = null;
        target.title = null;
        target.shiyi = null;

        // Removing the listeners drops their references to the activity before the held views are
        // released.
        shouquanView.setOnClickListener(null);
        shouquanView = null;
        yuyanviewView.setOnClickListener(null);
        yuyanviewView = null;
    }
}
