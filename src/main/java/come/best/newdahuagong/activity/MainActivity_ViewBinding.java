/*
 * Wires MainActivity's pager, three menu icons and three menu labels from its layout, and sends
 * clicks on the three menu containers to MainActivity.onClick. Every lookup is required, so a
 * missing id or a mismatched view type throws during binding, with a message naming the field or
 * method. The container views are kept only so unbind can remove their listeners; unbind also
 * nulls every bound field and refuses to run twice.
 */
package come.best.newdahuagong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.common.widget.MyViewPager;
import come.best.newdahuagong.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * menu, menu1 and menu2 are click targets without fields in MainActivity, so these three
   * references are what unbind uses to detach their listeners.
   */
  private View menuView;

  private View menu1View;

  private View menu2View;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each view is found and cast in one required step; a wrong type for an id fails here rather
    // than at first use.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", MyViewPager.class);
    target.menuimg = Utils.findRequiredViewAsType(source, R.id.menuimg, "field 'menuimg'", ImageView.class);
    target.menutext = Utils.findRequiredViewAsType(source, R.id.menutext, "field 'menutext'", TextView.class);
    target.menuimg1 = Utils.findRequiredViewAsType(source, R.id.menuimg1, "field 'menuimg1'", ImageView.class);
    target.menutext1 = Utils.findRequiredViewAsType(source, R.id.menutext1, "field 'menutext1'", TextView.class);
    target.menuimg2 = Utils.findRequiredViewAsType(source, R.id.menuimg2, "field 'menuimg2'", ImageView.class);
    target.menutext2 = Utils.findRequiredViewAsType(source, R.id.menutext2, "field 'menutext2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu, "method 'onClick'");
    menuView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // then forwards to the shared onClick, which picks the page by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu1, "method 'onClick'");
    menu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "method 'onClick'");
    menu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws; target is cleared before the fields so the binding counts as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.menuimg = null;
    target.menutext = null;
    target.menuimg1 = null;
    target.menutext1 = null;
    target.menuimg2 = null;
    target.menutext2 = null;

    // Removing the listeners stops these containers from calling into the released activity.
    menuView.setOnClickListener(null);
    menuView = null;
    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
  }
}
