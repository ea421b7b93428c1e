/*
 * Binds the child views of a VipLevelItem to its fields and clears them again, following the
 * ButterKnife Unbinder contract. The constructor finds each child in source by id through
 * Utils.findRequiredViewAsType, which fails with the quoted field description when a view is
 * missing or has another type. unbind sets the same eight fields to null and then drops the
 * target.
 */
package us.quatatia.apk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class VipLevelItem_ViewBinding<T extends VipLevelItem> implements Unbinder {
  protected T target;

  /**
   * The fields are assigned directly, so VipLevelItem must not declare them private.
   */
  public VipLevelItem_ViewBinding(T target, View source) {
    this.target = target;

    target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_vip_icon, "field 'ivVipIcon'", ImageView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_vip_name, "field 'tvVipName'", TextView.class);
    target.tvVipShortDesc = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_vip_short_description, "field 'tvVipShortDesc'", TextView.class);
    target.tvSpecialOfferContent = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_special_offer_content, "field 'tvSpecialOfferContent'", TextView.class);
    target.ivVipServiceIcon = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_service_icon, "field 'ivVipServiceIcon'", ImageView.class);
    target.tvVipServiceText = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_service_text, "field 'tvVipServiceText'", TextView.class);
    target.tvVipServiceContent = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_service_content, "field 'tvVipServiceContent'", TextView.class);
    target.linerContentLayout = Utils.findRequiredViewAsType(source, R.id.vip_price_level_item_content_layout, "field 'linerContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVipIcon = null;
    target.tvVipName = null;
    target.tvVipShortDesc = null;
    target.tvSpecialOfferContent = null;
    target.ivVipServiceIcon = null;
    target.tvVipServiceText = null;
    target.tvVipServiceContent = null;
    target.linerContentLayout = null;

    this.target = null;
  }
}
