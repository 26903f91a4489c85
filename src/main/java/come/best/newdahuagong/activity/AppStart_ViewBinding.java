/*
 * Binds the start screen's image view into the AppStart activity and clears it again on unbind.
 */
package come.best.newdahuagong.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import come.best.newdahuagong.R;

public class AppStart_ViewBinding implements Unbinder {
    private AppStart target;

    public AppStart_ViewBinding(AppStart target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppStart_ViewBinding(AppStart target, View source) {
        this.target = target;

        // Fails if the layout has no R.id.img or that view is not an ImageView.
        target.oneimg = Utils.findRequiredViewAsType(source, R.id.img, "field 'oneimg'", ImageView.class);
    }

    @Override
    public void unbind() {
        AppStart target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oneimg = null;
    }
}
