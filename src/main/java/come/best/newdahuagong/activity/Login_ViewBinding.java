/*
 * Connects Login's annotated fields and click handler to the views in its layout. The one-argument
 * constructor looks everything up under the window's decor view. Each lookup is required, so a
 * missing id or a wrong view type fails binding with an exception naming the field. Clicks on the
 * send-code and login views go to Login.onClick through debouncing listeners, and unbind undoes
 * all of it.
 */
package come.best.newdahuagong.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.common.widget.EditTextWithDel;
import come.best.newdahuagong.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View iv_yanzhengmaView;

  /**
   * shouquan has a click handler but no field in Login, so this reference is the only one held to
   * it, kept for unbind.
   */
  private View shouquanView;

  @UiThread
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    target.gouxuan = Utils.findRequiredViewAsType(source, R.id.gouxuan, "field 'gouxuan'", TextView.class);
    target.ll_shake = Utils.findRequiredViewAsType(source, R.id.ll_shake, "field 'll_shake'", LinearLayout.class);
    target.register_agree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'register_agree'", CheckBox.class);
    // iv_yanzhengma is both a field and a click source, so it is found once, cast for the field,
    // and kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_yanzhengma, "field 'iv_yanzhengma' and method 'onClick'");
    target.iv_yanzhengma = Utils.castView(view, R.id.iv_yanzhengma, "field 'iv_yanzhengma'", TextView.class);
    iv_yanzhengmaView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // then forwards to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.phoneedit = Utils.findRequiredViewAsType(source, R.id.phoneedit, "field 'phoneedit'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.shouquan, "method 'onClick'");
    shouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // A second unbind throws; clearing target first marks this binding as spent before the fields
    // are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gouxuan = null;
    target.ll_shake = null;
    target.register_agree = null;
    target.iv_yanzhengma = null;
    target.code = null;
    target.phoneedit = null;

    iv_yanzhengmaView.setOnClickListener(null);
    iv_yanzhengmaView = null;
    shouquanView.setOnClickListener(null);
    shouquanView = null;
  }
}
