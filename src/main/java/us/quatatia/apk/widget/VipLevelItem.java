package us.quatatia.apk.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import us.quatatia.apk.R;
import us.quatatia.cecommon.data.PriceInfo;
import us.quatatia.cecommon.data.ProductPrice;

/**
 * One VIP level on the purchase screen: its description and a row per product that can be
 * bought.
 */
public class VipLevelItem extends LinearLayout {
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

    public void setVipPrice(PriceInfo priceInfo) {
        linerContentLayout.removeAllViews();
        for (ProductPrice product : priceInfo.PriceList) {
            VipPriceItemView item = new VipPriceItemView(getContext());
            item.bind(null, product);
            linerContentLayout.addView(item);
        }
    }

    public void setShortDesc(String shortDesc) {
        tvVipShortDesc.setText(shortDesc);
    }
}
