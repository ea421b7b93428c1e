/*
 * Holds one snapshot of the store's answer: product details and owned purchases, each keyed by
 * product ID. The billing package fills it, and screens read it.
 */
package us.quatatia.cecommon.utils.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the store knows for this user: the details of the products asked for, and the purchases
 * owned.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String productId) {
        return skuMap.get(productId);
    }

    public boolean hasDetails(String productId) {
        return skuMap.containsKey(productId);
    }

    public List<Purchase> getAllPurchases() {
        // Returns a new list, so callers may change it without touching the inventory; its order
        // follows the HashMap and is unspecified.
        return new ArrayList<>(purchaseMap.values());
    }

    /**
     * Package-private, so only the billing package fills it; a second entry with the same product
     * ID replaces the first.
     */
    void addSkuDetails(SkuDetails details) {
        skuMap.put(details.getProductId(), details);
    }

    void addPurchase(Purchase purchase) {
        // One purchase is kept per product ID; a later one with the same ID replaces the earlier
        // one.
        purchaseMap.put(purchase.getProductId(), purchase);
    }
}
