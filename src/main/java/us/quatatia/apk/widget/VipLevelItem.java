/*
 * Inflates its layout into itself and binds the view fields with ButterKnife. setVipLevel fills
 * the description from VipUtils and VipIconResolver, and setVipPrice rebuilds one VipPriceItemView
 * per product in the price list.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import us.quatatia.apk.R;
import us.quatatia.apk.vip.VipIconResolver;
import us.quatatia.cecommon.data.PriceInfo;
import us.quatatia.cecommon.data.ProductPrice;
import us.quatatia.cecommon.utils.VipUtils;

/**
 * One VIP level on the purchase screen: its description and a row per product that can be
 * bought.
 */
public class VipLevelItem extends LinearLayout {
    /**
     * These fields are bound from the inflated layout by ButterKnife in the constructor, so they
     * are usable only after it returns.
     */
    ImageView ivVipIcon;
    TextView tvVipName;
    TextView tvVipShortDesc;
    TextView tvSpecialOfferContent;
    ImageView ivVipServiceIcon;
    TextView tvVipServiceText;
    TextView tvVipServiceContent;
    LinearLayout linerContentLayout;

    public VipLevelItem(Context context) {
        super(context);
        inflate(context, R.layout.vip_level_item, this);
        ButterKnife.bind(this);
    }

    /** The level's large icon, title, short description and service icon and text. */
    public void setVipLevel(int level) {
        ivVipIcon.setImageResource(VipIconResolver.getLargeIconRes(getContext(), level));
        tvVipName.setText(VipUtils.getVipTitleRes(level));
        tvVipShortDesc.setText(VipUtils.getVipShortDescriptionRes(level));
        ivVipServiceIcon.setImageResource(VipIconResolver.getServiceContentIconRes(getContext(), level));
        tvVipServiceText.setText(VipUtils.getVipDescription(getContext(), level));
    }

    public void setVipPrice(PriceInfo priceInfo) {
        // Old rows are removed first, so a second call replaces the products rather than appending
        // to them.
        linerContentLayout.removeAllViews();
        for (ProductPrice product : priceInfo.PriceList) {
            VipPriceItemView item = new VipPriceItemView(getContext());
            // Each product gets its own new row view, with the first bind argument left null.
            item.bind(null, product);
            linerContentLayout.addView(item);
        }
    }

    /**
     * Replaces the short description that setVipLevel set; whichever call runs later wins.
     */
    public void setShortDesc(String shortDesc) {
        tvVipShortDesc.setText(shortDesc);
    }
}
