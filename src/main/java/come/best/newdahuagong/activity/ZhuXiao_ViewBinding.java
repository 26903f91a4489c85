/*
 * Butter Knife binding for ZhuXiao. It assigns the gouxuan text view, the ll_shake layout and the
 * register_agree checkbox from the source view to the activity. Clicks on gouxuan and on the
 * submit button are routed to the activity's onClick through debouncing listeners. unbind clears
 * the fields and listeners, and it may run only once.
 */
package come.best.newdahuagong.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.newdahuagong.R;

public class ZhuXiao_ViewBinding implements Unbinder {
  private ZhuXiao target;

  private View viewGouxuan;

  private View viewTijiao;

  public ZhuXiao_ViewBinding(ZhuXiao target) {
    // The decor view is the lookup root, so this constructor must run after the activity's layout
    // is set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuXiao_ViewBinding(final ZhuXiao target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gouxuan, "field 'gouxuan' and method 'onClick'");
    target.gouxuan = Utils.castView(view, R.id.gouxuan, "field 'gouxuan'", TextView.class);
    viewGouxuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_shake and register_agree are fields only; no click handling is attached to them here.
    target.ll_shake = Utils.findRequiredViewAsType(source, R.id.ll_shake, "field 'll_shake'", LinearLayout.class);
    target.register_agree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'register_agree'", CheckBox.class);
    // tijiao has no field on ZhuXiao; it is bound only to forward clicks to onClick.
    view = Utils.findRequiredView(source, R.id.tijiao, "method 'onClick'");
    viewTijiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZhuXiao target = this.target;
    // The target is nulled on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gouxuan = null;
    target.ll_shake = null;
    target.register_agree = null;

    // The listeners hold the activity through the captured target, so they are removed along with
    // the stored views.
    viewGouxuan.setOnClickListener(null);
    viewGouxuan = null;
    viewTijiao.setOnClickListener(null);
    viewTijiao = null;
  }
}
