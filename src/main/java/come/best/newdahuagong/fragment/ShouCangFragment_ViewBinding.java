/*
 * Assigns ShouCangFragment.mRecyclerView from view id recycler_view and throws if the view is
 * missing or not a RecyclerView. unbind nulls that field, and calling unbind a second time throws
 * IllegalStateException.
 */
package come.best.newdahuagong.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import come.best.newdahuagong.R;

public class ShouCangFragment_ViewBinding implements Unbinder {
  private ShouCangFragment target;

  public ShouCangFragment_ViewBinding(ShouCangFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShouCangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
