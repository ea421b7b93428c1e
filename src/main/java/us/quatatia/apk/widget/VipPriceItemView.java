/*
 * Shows one purchasable VIP price option and starts a purchase when clicked. It displays the month
 * count, daily average, current price, original price and discount. initViews remembers the
 * hosting BuyVipActivity if there is one; bind fills the texts from a ProductPrice and registers
 * the click; onClick passes that product's id to the activity.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.quatatia.apk.R;
import us.quatatia.apk.ui.activity.BuyVipActivity;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.ProductPrice;
import us.quatatia.cecommon.utils.StringUtils;

public class VipPriceItemView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView monthText;
    private TextView dailyAverageText;
    private TextView currentPriceText;
    private TextView originalPriceText;
    private TextView discountRateText;

    private ProductPrice product;
    /**
     * Null when the view is not hosted in a BuyVipActivity, in which case clicks do nothing.
     */
    private BuyVipActivity productListener;

    public VipPriceItemView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The original price is removed from the layout, while both discount badge parts become
     * invisible and keep their space.
     */
    private void hideOriginalPrice() {
        originalPriceText.setVisibility(GONE);
        findViewById(R.id.vip_price_item_discount_rate_drawable_left).setVisibility(INVISIBLE);
        findViewById(R.id.vip_price_item_discount_rate_layout).setVisibility(INVISIBLE);
    }

    private void initViews(Context context) {
        this.context = context;
        if (context instanceof BuyVipActivity) {
            productListener = (BuyVipActivity)context;
        }
        inflate(context, R.layout.gxjkuvfffufv, this);
        monthText = findViewById(R.id.vip_price_item_month);
        dailyAverageText = findViewById(R.id.vip_price_item_average_daily);
        currentPriceText = findViewById(R.id.vip_price_item_current_price);
        originalPriceText = findViewById(R.id.vip_price_item_original_price);
        discountRateText = findViewById(R.id.vip_price_item_discount_rate);
    }

    /**
     * The click listener is registered here, so the view responds to clicks only after bind has
     * set product.
     */
    public void bind(CoreEnums.VipLevel level, ProductPrice product) {
        setOnClickListener(this);
        this.product = product;
        monthText.setText(product.Month);

        dailyAverageText.setText(product.localDailyAverage);
        currentPriceText.setText(context.getString(R.string.houmgpleofvt, product.getCurrentPrice()));
        // Single-month plans and products without an old price show no original price
        if (product.monthInt != 1
                && product.OldPrice != 0) {
            // Shows originalPrice; OldPrice only decides whether this line appears.
            originalPriceText.setText(context.getString(R.string.syjyvzuosguj, product.originalPrice));
        } else {
            hideOriginalPrice();
        }
        // The discount number followed by a literal with the app string removed. It is set even
        // when the original price is hidden.
        discountRateText.setText(String.valueOf(
                this.product.discountValue + "third%".replace(StringUtils.getAppString(R.string.jngrvfhfmqkf), "")));
    }

    @Override
    public void onClick(View v) {
        if (productListener != null) {
            productListener.startPurchase(product.ProductId);
        }
    }
}
