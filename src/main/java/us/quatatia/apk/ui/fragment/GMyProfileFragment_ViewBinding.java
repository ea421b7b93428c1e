package us.quatatia.apk.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import us.quatatia.apk.R;
import us.quatatia.apk.widget.ProfileMyPhotoLine;
import us.quatatia.apk.widget.ProfileVipItem;

/**
 * Binds nine fields and four click targets. a() clears both.
 */
public class GMyProfileFragment_ViewBinding<T extends GMyProfileFragment> implements Unbinder {
  protected T target;

  private View headIconView;

  private View navMenuView;

  private View bodyShowLineView;

  private View goEditView;

  public GMyProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The head icon is both a field and a click target. It is looked up once, cast with b_2.b, and
    // kept so its listener can be removed.
    view = b_2.a(source, R.id.my_profile_head_icon, "field 'ivHead' and method 'viewBigHead'");
    target.ivHead = b_2.b(view, R.id.my_profile_head_icon, "field 'ivHead'", ImageView.class);
    headIconView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.viewBigHead();
      }
    });
    target.tvMyName = b_2.a(source, R.id.my_profile_name, "field 'tvMyName'", TextView.class);
    target.tvMyId = b_2.a(source, R.id.my_profile_id, "field 'tvMyId'", TextView.class);
    target.ivVip = b_2.a(source, R.id.my_profile_vip, "field 'ivVip'", ImageView.class);
    // Clicking the line itself opens the photo list. The upload button inside it gets its own
    // listener from the fragment.
    view = b_2.a(source, R.id.my_profile_body_show_line, "field 'bodyShowLine' and method 'goMyBodyShowActivity'");
    target.bodyShowLine = b_2.b(view, R.id.my_profile_body_show_line, "field 'bodyShowLine'", ProfileMyPhotoLine.class);
    bodyShowLineView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.goMyBodyShowActivity();
      }
    });
    target.privatePhotoLine = b_2.a(source, R.id.my_profile_private_photo_line, "field 'privatePhotoLine'", ProfileMyPhotoLine.class);
    target.vipMessageItem = b_2.a(source, R.id.my_profile_vip_message, "field 'vipMessageItem'", ProfileVipItem.class);
    target.vipDiamondItem = b_2.a(source, R.id.my_profile_vip_diamond, "field 'vipDiamondItem'", ProfileVipItem.class);
    target.vipTopItem = b_2.a(source, R.id.my_profile_vip_top, "field 'vipTopItem'", ProfileVipItem.class);
    // The nav menu and edit button are click-only. No fragment field is assigned for them.
    view = b_2.a(source, R.id.nav_menu, "method 'onNavMenuOpen'");
    navMenuView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onNavMenuOpen();
      }
    });
    view = b_2.a(source, R.id.my_profile_go_edit, "method 'goEditProfile'");
    goEditView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.goEditProfile();
      }
    });
  }

  @Override
  public void a() {
    T target = this.target;
    // After the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvMyName = null;
    target.tvMyId = null;
    target.ivVip = null;
    target.bodyShowLine = null;
    target.privatePhotoLine = null;
    target.vipMessageItem = null;
    target.vipDiamondItem = null;
    target.vipTopItem = null;

    // Each listener captures target. Removing them drops those references after unbinding.
    headIconView.setOnClickListener(null);
    headIconView = null;
    bodyShowLineView.setOnClickListener(null);
    bodyShowLineView = null;
    navMenuView.setOnClickListener(null);
    navMenuView = null;
    goEditView.setOnClickListener(null);
    goEditView = null;

  }
}
