/*
 * Binds the notes list's RecyclerView into BiJi and clears it on unbind.
 */
package come.best.newdahuagong.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import come.best.newdahuagong.R;

public class BiJi_ViewBinding implements Unbinder {
    private BiJi target;

    public BiJi_ViewBinding(BiJi target) {
        this(target, target.getWindow().getDecorView());
    }

    public BiJi_ViewBinding(BiJi target, View source) {
        this.target = target;

        // Fails if R.id.recycler_view is missing from the layout or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BiJi target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
