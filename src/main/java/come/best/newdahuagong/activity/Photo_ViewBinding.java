/*
 * Binds the Photo activity's pager field to the ViewPagerFixed with id gallery, searching from the
 * window's decor view by default. unbind() clears that field once; a second call throws
 * IllegalStateException because the target reference is nulled first.
 */
package come.best.newdahuagong.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import come.best.my.common.widget.zoom.ViewPagerFixed;
import come.best.newdahuagong.R;

public class Photo_ViewBinding implements Unbinder {
    private Photo target;

    public Photo_ViewBinding(Photo target) {
        this(target, target.getWindow().getDecorView());
    }

    public Photo_ViewBinding(Photo target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'pager'", ViewPagerFixed.class);
    }

    @Override
    public void unbind() {
        Photo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
    }
}
