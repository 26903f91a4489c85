/*
 * Wires Feedback's annotated fields to views found by id, and routes shouquan clicks to
 * Feedback.onClick. The one-argument constructor searches the activity window's decor view.
 * Utils.findRequired* throws if a view is missing or has the wrong type. unbind clears the fields
 * and the listener, and it can run only once.
 */
package come.best.newdahuagong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.common.widget.NoScrollGridView1;
import come.best.my.common.widget.NoScrollListView;
import come.best.newdahuagong.R;

public class Feedback_ViewBinding implements Unbinder {
  private Feedback target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View shouquanView;

  public Feedback_ViewBinding(Feedback target) {
    this(target, target.getWindow().getDecorView());
  }

  public Feedback_ViewBinding(final Feedback target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", NoScrollListView.class);
    target.yijian = Utils.findRequiredViewAsType(source, R.id.yijian, "field 'yijian'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    // The field name differs from the id: the gridviewimg view is stored in noScrollgridview.
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.gridviewimg, "field 'noScrollgridview'", NoScrollGridView1.class);
    View view;
    view = Utils.findRequiredView(source, R.id.shouquan, "method 'onClick'");
    shouquanView = view;
    // Debounced, so a quick second tap on submit does not start a second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Feedback target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.yijian = null;
    target.num = null;
    target.noScrollgridview = null;

    shouquanView.setOnClickListener(null);
    shouquanView = null;
  }
}
