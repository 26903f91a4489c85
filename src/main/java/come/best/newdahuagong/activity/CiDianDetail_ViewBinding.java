/*
 * Wires CiDianDetail's annotated view fields and its bofang click handler to views found by id,
 * and clears them again. The one-argument constructor searches the activity window's decor view.
 * The two-argument one looks each id up in source, and the ButterKnife Utils.findRequired* calls
 * throw if a view is absent or of the wrong type. unbind nulls every field and detaches the
 * listener.
 */
package come.best.newdahuagong.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.newdahuagong.R;

public class CiDianDetail_ViewBinding implements Unbinder {
  private CiDianDetail target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View bofangView;

  public CiDianDetail_ViewBinding(CiDianDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public CiDianDetail_ViewBinding(final CiDianDetail target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.yuyan = Utils.findRequiredViewAsType(source, R.id.yuyan, "field 'yuyan'", TextView.class);
    target.shiyi = Utils.findRequiredViewAsType(source, R.id.shiyi, "field 'shiyi'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.yuyanview = Utils.findRequiredViewAsType(source, R.id.yuyanview, "field 'yuyanview'", LinearLayout.class);
    target.shiyiview = Utils.findRequiredViewAsType(source, R.id.shiyiview, "field 'shiyiview'", LinearLayout.class);
    target.descview = Utils.findRequiredViewAsType(source, R.id.descview, "field 'descview'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bofang, "method 'onClick'");
    bofangView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
    // trigger onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CiDianDetail target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.yuyan = null;
    target.shiyi = null;
    target.desc = null;
    target.yuyanview = null;
    target.shiyiview = null;
    target.descview = null;

    bofangView.setOnClickListener(null);
    bofangView = null;
  }
}
