/*
 * Prepares the VIP price table once billing details are available. trimVipPrices drops price
 * entries whose product has no details in the inventory. It then takes one-month reference prices
 * for the message and diamond tiers and sums them to get the top tier's reference. Each tier trims
 * its prices against its own reference, and the map is saved through PrefsStore if any tier still
 * has prices. buildProductKey and buildAddendum build per-user keys from the current user id and a
 * product id. The advanceSeed methods only change this class's int seed fields.
 */
package us.quatatia.cecommon.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.PriceInfo;
import us.quatatia.cecommon.data.ProductPrice;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.utils.billing.Inventory;
import us.quatatia.cecommon.utils.billing.Purchase;

public class VipPriceHelper {
    private static final String TAG = VipPriceHelper.class.getSimpleName();

    public static Map<String, PriceInfo> vipPriceMap = null;

    /**
     * Builds a key from the package name, the user id and the product id.
     */
    public static String buildProductKey(Context context, String productId) {
        // Joins the package name, a separator literal, the current user id, a second separator
        // literal and productId, so the same product yields a different key for each user.
        return context.getPackageName() + ".BY".replace(StringUtils.getAppString(AppResources.StringRes.packageMarker), "") + UserProfileUtils.getUserId() + ".1999),".replace(StringUtils.getAppString(AppResources.StringRes.keySeparatorMarker), "") + productId;
    }

    /**
     * Builds a key from the user id and the purchase's sku.
     */
    public static String buildAddendum(Purchase purchase) {
        // Uses the same user-id-then-product pattern, but starts from a prefix literal instead of
        // the package name and takes the product id from the purchase.
        return "s(1944)14ubs.".replace(StringUtils.getAppString(AppResources.StringRes.addendumPrefixMarker), "") + UserProfileUtils.getUserId() + ".Addendum".replace(StringUtils.getAppString(AppResources.StringRes.addendumSuffixMarker), "") + purchase.getProductId();
    }

    public static int seedA = 91;
    public static int seedB = 39;
    private static int seedD = 64;
    private static int seedE = 35;
    private static int seedF = 90;

    private static int seedG = 43;

    /**
     * Keeps only the prices known to the inventory and trims the VIP prices
     * against the Google SKU prices; stores the map if any price is left.
     */
    public static void trimVipPrices(Inventory inventory, Map<String, PriceInfo> priceMap) {
        // Does nothing when either argument is null. The map is changed in place: each PriceInfo
        // receives a new filtered PriceList, so every holder of this map sees the trimmed lists.
        if (inventory != null && priceMap != null) {
            PriceInfo pi;
            List<ProductPrice> pprices;

            for (Map.Entry<String, PriceInfo> entry : priceMap.entrySet()) {
                pi = entry.getValue();
                pprices = new ArrayList<ProductPrice>();
                for (ProductPrice pp : pi.PriceList) {
                    if (inventory.hasDetails(pp.ProductId)) {
                        pprices.add(pp);
                    }
                }
                pi.PriceList = pprices;
            }
            // All three tiers are looked up by the string form of their enum value. The map must
            // contain every one of them, otherwise the price calls below throw a
            // NullPointerException.
            PriceInfo msgVipPriceInfo = priceMap.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val()));
            advanceSeedA();
            PriceInfo diamondVipPriceInfo = priceMap.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val()));
            advanceSeedC();
            PriceInfo topVipPriceInfo = priceMap.get(String.valueOf(CoreEnums.VipLevel.TopVip.val()));
            advanceSeedC();

            double msgpv = msgVipPriceInfo.getOneMonthPrice(inventory);
            advanceSeedD();
            double dmdpv = diamondVipPriceInfo.getOneMonthPrice(inventory);
            advanceSeedA();
            // A diamond price of exactly 0.0 is replaced by 1.3 times the message price. For
            // example, a message price of 10.0 gives a diamond price of 13.0 and a top-tier
            // reference of 23.0.
            if (dmdpv == 0.0) {
                dmdpv = 1.3 * msgpv;
            }
            double tpv = msgpv + dmdpv;
            advanceSeedC();
            msgVipPriceInfo.trimVipPriceWithGoogleSku(inventory, msgpv);
            advanceSeedB();
            diamondVipPriceInfo.trimVipPriceWithGoogleSku(inventory, dmdpv);
            advanceSeedA();
            topVipPriceInfo.trimVipPriceWithGoogleSku(inventory, tpv);
            advanceSeedC();
            advanceSeedA();

            // The map is stored if at least one of the three tiers still has a price after
            // trimming. Tiers other than these three do not count.
            boolean shouldStore = false;
            shouldStore = shouldStore || !msgVipPriceInfo.PriceList.isEmpty();
            shouldStore = shouldStore || !diamondVipPriceInfo.PriceList.isEmpty();
            shouldStore = shouldStore || !topVipPriceInfo.PriceList.isEmpty();
            if (shouldStore) PrefsStore.getInstance().setPriceMap(priceMap);
        }
    }

    public static void advanceSeedA() {
        // Adds 37, 98 and 88 to seedD, seedG and seedB. When seedB lands on a multiple of 30,
        // seedF loses a net 12; from the initial 39, the first call gives 127, so it does not.
        seedD += 37;
        seedG += 98;
        seedB += 88;
        if (seedB % 30 == 0) {
            seedF -= 56;
            seedF += 44;
        }
    }

    public static void advanceSeedB() {
        seedG += 94;
        if (seedG % 13 == 0) {
            seedD -= 1;
            seedD -= 86;
        }
    }

    public static void advanceSeedC() {
        seedG += 11;
        seedE -= 11;
        if (seedE % 41 == 0) {
        }
    }

    public static void advanceSeedD() {
        // Adds 45 to seedB. seedE and seedA grow by 43 and 36 only when the sum is a multiple of
        // 31.
        seedB += 45;
        if (seedB % 31 == 0) {
            seedE += 7;
            seedA += 36;
            seedE += 36;
        }
    }
}
