/*
 * Butter Knife binding for ZhuXiaoTo. It finds the code button, the mobile view and the code input
 * in the source view and assigns them to the activity's fields. Clicks on the code button and the
 * submit button are routed to the activity's onClick through debouncing listeners. unbind undoes
 * this once.
 */
package come.best.newdahuagong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.newdahuagong.R;

public class ZhuXiaoTo_ViewBinding implements Unbinder {
  private ZhuXiaoTo target;

  private View viewYanzhengma;

  private View viewTijiao;

  public ZhuXiaoTo_ViewBinding(ZhuXiaoTo target) {
    // Uses the window's decor view as the source, so the content layout must already be set;
    // otherwise findRequiredView throws for the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuXiaoTo_ViewBinding(final ZhuXiaoTo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_yanzhengma, "field 'iv_yanzhengma' and method 'onClick'");
    target.iv_yanzhengma = Utils.castView(view, R.id.iv_yanzhengma, "field 'iv_yanzhengma'", TextView.class);
    viewYanzhengma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneedit = Utils.findRequiredViewAsType(source, R.id.phoneedit, "field 'phoneedit'", TextView.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
    // The submit button is bound only for clicks, so it gets no field on the activity; its view is
    // kept only so unbind can remove the listener.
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
    ZhuXiaoTo target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_yanzhengma = null;
    target.phoneedit = null;
    target.pass = null;

    // Removing the listeners drops their references to the activity after the fields are cleared.
    viewYanzhengma.setOnClickListener(null);
    viewYanzhengma = null;
    viewTijiao.setOnClickListener(null);
    viewTijiao = null;
  }
}
