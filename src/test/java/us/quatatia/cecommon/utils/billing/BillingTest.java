/*
 * Checks the billing classes in three parts: parsing Purchase and SkuDetails and finding them in
 * an Inventory; a BillingHelper2 set up against a store that owns nothing, sells nothing and
 * refuses purchases; and signature checks with a key pair made by the test.
 */
package us.quatatia.cecommon.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingTest {
    /**
     * The exact string is signed in the last test, so verify is checked against these very bytes.
     */
    private static final String PURCHASE = "{\"orderId\":\"o1\",\"productId\":\"vip_1m\",\"purchaseTime\":1700000000000,"
            + "\"developerPayload\":\"p\",\"purchaseToken\":\"t\",\"autoRenewing\":true}";

    @Test
    public void parsesPurchasesAndProductDetails() throws Exception {
        // The constructor takes the signature as given; nothing in this test checks it.
        Purchase purchase = new Purchase(BillingHelper2.ITEM_TYPE_SUBS, PURCHASE, "sig");
        assertEquals("vip_1m", purchase.getProductId());
        assertEquals(1700000000000L, purchase.getPurchaseTime());
        assertEquals("t", purchase.getPurchaseToken());
        assertTrue(purchase.isAutoRenewing());

        Inventory inventory = new Inventory();
        inventory.addPurchase(purchase);
        inventory.addSkuDetails(new SkuDetails(BillingHelper2.ITEM_TYPE_SUBS,
                "{\"productId\":\"vip_1m\",\"price\":\"$9.99\",\"price_amount_micros\":9990000,\"price_currency_code\":\"USD\"}"));
        // Details are found by product id; vip_3m was never added.
        assertTrue(inventory.hasDetails("vip_1m"));
        assertFalse(inventory.hasDetails("vip_3m"));
        // 9990000 micros is 9.99 in USD.
        assertEquals(9990000L, inventory.getSkuDetails("vip_1m").getPriceAmountMicros());
        assertEquals(Collections.singletonList(purchase), inventory.getAllPurchases());
    }

    @Test(expected = JSONException.class)
    public void rejectsAPurchaseWithoutProduct() throws Exception {
        // A purchase without productId fails to construct, as a SkuDetails does.
        new Purchase(BillingHelper2.ITEM_TYPE_INAPP, "{\"orderId\":\"o1\"}", "sig");
    }

    @Test
    public void theStoreAnswersUnpaid() throws Exception {
        BillingHelper2 helper = new BillingHelper2(RuntimeEnvironment.getApplication(), "key");
        final BillingResult[] results = new BillingResult[3];
        final Inventory[] inventory = new Inventory[1];
        final Purchase[] bought = {null};
        helper.startSetup(new BillingHelper2.SetupListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                results[0] = result;
            }
        });
        // The listener has already run when startSetup returns, as the result is read here without
        // waiting.
        assertTrue(results[0].isSuccess());
        helper.queryInventoryAsync(true, Collections.singletonList("vip_1m"), new BillingHelper2.InventoryListener() {
            @Override
            public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
                inventory[0] = inv;
            }
        });
        // The query runs on its own thread and posts its answer to the main thread.
        for (int i = 0; i < 250 && inventory[0] == null; i++) {
            // Up to 250 rounds of 20 ms, about 5 s; if no answer has come by then, the next line
            // fails with a NullPointerException.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(inventory[0].getAllPurchases().isEmpty());
        // The store gives details for no product, so even the requested vip_1m has none.
        assertFalse(inventory[0].hasDetails("vip_1m"));
        // A bare Activity is enough because the refused purchase is expected to report failure at
        // once, with no purchase and before any store screen.
        helper.launchPurchaseFlow(new Activity(), "vip_1m", 10001, new BillingHelper2.PurchaseListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                results[1] = result;
                bought[0] = purchase;
            }
        }, "p");
        assertTrue(results[1].isFailure());
        assertNull(bought[0]);
        // After the refused flow, a result for the same request code 10001 is not handled:
        // handleActivityResult gives false.
        assertFalse(helper.handleActivityResult(10001, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void onlyPurchasesSignedWithTheAppKeyAreTaken() throws Exception {
        // A new RSA pair each run; the helper gets the public key as Base64 of its standard X.509
        // encoding, without line breaks.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        // verify accepts this signature, so it checks SHA1withRSA over the UTF-8 bytes of the
        // purchase JSON.
        signer.update(PURCHASE.getBytes("UTF-8"));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        BillingHelper2 helper = new BillingHelper2(RuntimeEnvironment.getApplication(),
                Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        assertTrue(helper.verify(PURCHASE, signature));
        // Changing one product id in the signed text makes verify false, and a null signature
        // gives false rather than an exception.
        assertFalse(helper.verify(PURCHASE.replace("vip_1m", "vip_12m"), signature));
        assertFalse(helper.verify(PURCHASE, null));
    }
}
