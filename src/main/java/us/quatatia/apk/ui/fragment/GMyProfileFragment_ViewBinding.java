/*
 * Connects GMyProfileFragment's bound fields and click methods to views in the inflated source
 * view. The constructor looks up each view, with ButterKnife's Utils throwing if a required one is
 * absent, and keeps the four clickable views in its own fields. unbind uses those fields to detach
 * the listeners and nulls the fragment's view fields. target doubles as the binding state:
 * non-null after construction and null after unbind.
 */
package us.quatatia.apk.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.quatatia.apk.R;
import us.quatatia.apk.widget.ProfileMyPhotoLine;
import us.quatatia.apk.widget.ProfileVipItem;

/**
 * Binds nine fields and four click targets. unbind() clears both.
 */
public class GMyProfileFragment_ViewBinding<T extends GMyProfileFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View headIconView;

  private View navMenuView;

  private View bodyShowLineView;

  private View goEditView;

  public GMyProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup; the per-view fields keep what unbind needs.
    View view;
    // The head icon is both a field and a click target. It is looked up once, cast with Utils.castView, and
    // kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.my_profile_head_icon, "field 'ivHead' and method 'viewBigHead'");
    target.ivHead = Utils.castView(view, R.id.my_profile_head_icon, "field 'ivHead'", ImageView.class);
    headIconView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until its posted
    // re-enable has run, so a quick double tap calls viewBigHead once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBigHead();
      }
    });
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.my_profile_name, "field 'tvMyName'", TextView.class);
    target.tvMyId = Utils.findRequiredViewAsType(source, R.id.my_profile_id, "field 'tvMyId'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.my_profile_vip, "field 'ivVip'", ImageView.class);
    // Same pattern as the head icon: one lookup gives both the field and the click target.
    view = Utils.findRequiredView(source, R.id.my_profile_body_show_line, "field 'bodyShowLine' and method 'goMyBodyShowActivity'");
    target.bodyShowLine = Utils.castView(view, R.id.my_profile_body_show_line, "field 'bodyShowLine'", ProfileMyPhotoLine.class);
    bodyShowLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMyBodyShowActivity();
      }
    });
    target.privatePhotoLine = Utils.findRequiredViewAsType(source, R.id.my_profile_private_photo_line, "field 'privatePhotoLine'", ProfileMyPhotoLine.class);
    target.vipMessageItem = Utils.findRequiredViewAsType(source, R.id.my_profile_vip_message, "field 'vipMessageItem'", ProfileVipItem.class);
    target.vipDiamondItem = Utils.findRequiredViewAsType(source, R.id.my_profile_vip_diamond, "field 'vipDiamondItem'", ProfileVipItem.class);
    target.vipTopItem = Utils.findRequiredViewAsType(source, R.id.my_profile_vip_top, "field 'vipTopItem'", ProfileVipItem.class);
    // The nav menu and the edit button are click targets only, so no fragment field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.nav_menu, "method 'onNavMenuOpen'");
    navMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavMenuOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_profile_go_edit, "method 'goEditProfile'");
    goEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEditProfile();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws instead of clearing again.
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

    // Removing each listener drops the view's reference to it and, through it, to target.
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
