/*
 * Works out the prices shown for a VIP level's products from the billing Inventory.
 * getOneMonthPrice finds a base monthly price from the store. trimVipPriceWithGoogleSku can take
 * that base to fill each product's shown strings and discount.
 */
package us.quatatia.cecommon.data;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

import us.quatatia.cecommon.utils.billing.Inventory;
import us.quatatia.cecommon.utils.billing.SkuDetails;

/**
 * The products of one VIP level, with the prices the app shows for them.
 */
public class PriceInfo {
    public List<ProductPrice> PriceList;

    /**
     * The store's price of this level's one-month product; 0 when no one-month product has store
     * details.
     */
    public double getOneMonthPrice(Inventory inventory) {
        for (ProductPrice pp : PriceList) {
            if (pp.getMonthInt() == 1 && inventory.hasDetails(pp.ProductId)) {
                // Store prices are in micros: 4990000 gives 4.99.
                return inventory.getSkuDetails(pp.ProductId).getPriceAmountMicros() / 1e6;
            }
        }
        return 0;
    }

    /**
     * Sets each product's shown prices from its store details: the store's price, the price of as
     * many months at oneMonthPrice, the daily average, and the percent saved against that.
     */
    public void trimVipPriceWithGoogleSku(Inventory inventory, double oneMonthPrice) {
        for (ProductPrice pp : PriceList) {
            SkuDetails details = inventory.getSkuDetails(pp.ProductId);
            if (details == null) {
                // Products without store details keep their previous shown values.
                continue;
            }
            double price = details.getPriceAmountMicros() / 1e6;
            double fullPrice = oneMonthPrice * pp.getMonthInt();
            pp.currentPrice = details.getPrice();
            pp.originalPrice = format(details.getPriceCurrencyCode(), fullPrice);
            if (pp.Days > 0) {
                // Skipped when Days is 0, so there is no division by zero.
                pp.localDailyAverage = format(details.getPriceCurrencyCode(), price / pp.Days);
            }
            // Example: one month at 9.99 and a three-month product at 19.99 give a full price of
            // 29.97; 1 - 19.99 / 29.97 is about 0.333, so the discount is 33. A base of 0 gives 0.
            pp.discountValue = fullPrice > 0 ? (int) Math.round(100 * (1 - price / fullPrice)) : 0;
        }
    }

    private static String format(String currencyCode, double amount) {
        String symbol = currencyCode == null || currencyCode.isEmpty() ? "" : Currency.getInstance(currencyCode).getSymbol();
        // Locale.US keeps a dot as the decimal mark whatever the device locale. An unknown
        // currency code makes Currency.getInstance throw.
        return symbol + String.format(Locale.US, "%.2f", amount);
    }
}
