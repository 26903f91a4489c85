/*
 * Connects Web's mLinearLayout to the LinearLayout with id linearLayout, which Web uses as the
 * parent for its AgentWeb view. The lookup fails if the id is absent, and unbind() may run only
 * once before throwing.
 */
package come.best.newdahuagong.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import come.best.newdahuagong.R;

public class Web_ViewBinding implements Unbinder {
    private Web target;

    public Web_ViewBinding(Web target) {
        this(target, target.getWindow().getDecorView());
    }

    public Web_ViewBinding(Web target, View source) {
        this.target = target;

        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Web target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayout = null;
    }
}
