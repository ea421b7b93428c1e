package us.quatatia.apk.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.quatatia.apk.R;
import us.quatatia.apk.widget.BadgeView;

/**
 * Binds the three fields and the nav menu click. unbind() undoes all of it.
 */
public class GMessageFragment_ViewBinding<T extends GMessageFragment> implements Unbinder {
  protected T target;

  private View navMenuView;

  public GMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.message_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.message_view_pager, "field 'viewPager'", ViewPager.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.message_un_read_count, "field 'tvMessageCount'", BadgeView.class);
    // The nav menu view is not stored on the fragment. This field keeps it so unbind() can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.nav_menu, "method 'onNavMenuOpen'");
    navMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavMenuOpen();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first call target is null, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvMessageCount = null;

    // The listener captures target, so clearing it drops that reference once unbound.
    navMenuView.setOnClickListener(null);
    navMenuView = null;

  }
}
