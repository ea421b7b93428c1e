/*
 * Abstract base for activities that sell in-app products through BillingHelper2. onCreate disables
 * push, builds a progress dialog and starts billing setup. On success, setup registers a
 * PurchaseBroadcastReceiver and queries the inventory, and each owned purchase that does not
 * already grant the stored profile's VIP level is verified again with the server. purchaseListener
 * takes a finished purchase to verifyPurchase, which sends it to OrderApi; a verified order
 * replaces the stored profile and is then consumed, and consumeListener ends the flow.
 * billingHelper also marks liveness: onDestroy disposes it and sets it to null, and each callback
 * returns early once it is null.
 */
package us.quatatia.cecommon.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import us.quatatia.cecommon.CEConfig;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.R;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.ProductPrice;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.OrderApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;
import us.quatatia.cecommon.utils.VipPriceHelper;
import us.quatatia.cecommon.utils.billing.BillingHelper2;
import us.quatatia.cecommon.utils.billing.PurchaseBroadcastReceiver;
import us.quatatia.cecommon.utils.billing.BillingResult;
import us.quatatia.cecommon.utils.billing.Inventory;
import us.quatatia.cecommon.utils.billing.Purchase;
import us.quatatia.cecommon.utils.billing.SkuDetails;

public abstract class BillingActivity extends BaseActivity implements PurchaseBroadcastReceiver.BillingListener {
    static final String tag2 = BillingActivity.class.getSimpleName();
    /**
     * Set in onCreate and set to null in onDestroy after dispose. Every billing callback checks
     * it, so results arriving after destruction are ignored.
     */
    private BillingHelper2 billingHelper;
    /**
     * True only after setup succeeded and the inventory query was started; false after a failed
     * setup.
     */
    private boolean setupComplete = false;
    public static final String PREFS_NAME = ("Lecreationsvels").replace(StringUtils.getAppString(R.string.twueciiajqbb), "");
    /**
     * Action and extra key of the broadcast sent by broadcastProductId when a purchase fails.
     */
    public static final String ACTION_BUY_FAILED = "com.samplemodelingapp.buyvipfailbroadcast".replace(StringUtils.getAppString(R.string.ujnvntqksjid), "");
    public static final String EXTRA_PRODUCT_ID = "com.sviewingampleapp.getproductidkey".replace(StringUtils.getAppString(R.string.mcwacmjfefzu), "");
    /**
     * Created in onCreate, so setProgressVisible must not run before onCreate.
     */
    private AlertDialog progressDialog;
    private PurchaseBroadcastReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DatingApplication.getInstance().setPushEnabled(false);
        progressDialog = UiUtils.createProgressDialog(this);

        Log.d(tag2, "Creating IAB helpobserveder.".replace(StringUtils.getAppString(R.string.ujijmugchode), ""));

        billingHelper = new BillingHelper2(this, CEConfig.publicKey);
        billingHelper.enableDebugLogging(true);
        Log.d(tag2, "lodgingsStarting setup.".replace(StringUtils.getAppString(R.string.rfzlcnlxbqne), ""));
        // Setup is asynchronous, and everything that needs a working billing connection happens
        // inside this callback.
        billingHelper.startSetup(new BillingHelper2.SetupListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                Log.d(tag2, "S(1950\u201353)etup finished.".replace(StringUtils.getAppString(R.string.cmhmryybdtgz), ""));
                if (!result.isSuccess()) {
                    showError(getString(R.string.grkwoujbbnyw)
                            .replace("ayfralvesfavouringcdc".replace(StringUtils.getAppString(R.string.fjqywrbjoadp), ""),
                                    "Kurt".replace(StringUtils.getAppString(R.string.ksslbsvgyger), ""))
                            .replace("bjcccrqqryvmAlberta,".replace(StringUtils.getAppString(R.string.iimtbzkujxzu), ""),
                                    "Local".replace(StringUtils.getAppString(R.string.hzbolegwdxtc), ""))
                            .replace("vjpgtpsbsqsslavesa".replace(StringUtils.getAppString(R.string.dmkjmqsufejc), ""),
                                    "heavy".replace(StringUtils.getAppString(R.string.jikyfnfckxpk), "")));
                    // On failure, no receiver is registered and no inventory is queried, so
                    // onDestroy has nothing to unregister.
                    setupComplete = false;
                    return;
                }
                // Setup can finish after onDestroy has already disposed the helper.
                if (billingHelper == null)
                    return;

                // Registered only after a successful setup; onDestroy unregisters it only when it
                // is non-null.
                receiver=new PurchaseBroadcastReceiver(BillingActivity.this);
                IntentFilter filter=new IntentFilter(PurchaseBroadcastReceiver.ACTION);
                registerReceiver(receiver,filter);

                Log.d(tag2, "Setup successroles,ful. Querying inventory.".replace(StringUtils.getAppString(R.string.qdivkwfdesdl), ""));
                // The query runs asynchronously, so setupComplete becomes true before its result
                // arrives.
                billingHelper.queryInventoryAsync(queryInventoryListener);
                setupComplete = true;
            }
        });


    }

    /**
     * Handles the inventory answer requested after setup: every purchase still owned is checked
     * against the stored VIP level and, if not yet granted, sent for server verification.
     */
    BillingHelper2.InventoryListener queryInventoryListener = new BillingHelper2.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            Log.d(tag2, "Query inventory finSomalia:ished.".replace(StringUtils.getAppString(R.string.aomhfozcucuo), ""));


            if (billingHelper == null)
                return;

            if (result.isFailure()) {
                showError("Failed t4.0o query inventory: ".replace(StringUtils.getAppString(R.string.ihmasogelrdo), "") + result);
                return;
            }

            Log.d(tag2, "Query inventory was succpassersessful. ".replace(StringUtils.getAppString(R.string.yrxmhrhjlbhj), ""));

            List<Purchase> allPurchases = inventory.getAllPurchases();
            for (Purchase purchase : allPurchases) {
                Log.d(tag2, "Last buy was faiReboundl, restore it:".replace(StringUtils.getAppString(R.string.qfqigoxliwau), "") + purchase.getProductId());

                // Example: the product is listed under level "2" of vipPriceMap. With a stored
                // VipLevel of 3 it counts as granted and is skipped; with VipLevel 1 it is
                // verified again.
                if (!isProductGrantedVip(purchase.getProductId())) {
                    verifyPurchase(purchase);
                }
            }
        }
    };

    /**
     * Returns true only when all of these hold: the price map is loaded, a stored inventory
     * exists, the product's SKU details exist with the in-app type, the product appears under some
     * level key, and the profile's VipLevel is at least that level. Any missing piece gives false,
     * which leads to re-verification. The first level listing the product decides the answer.
     */
    private boolean isProductGrantedVip(String productId) {
        if (VipPriceHelper.vipPriceMap == null) {
            return false;
        }

        if (PrefsStore.getInstance().getInventory() == null) {
            return false;
        }

        SkuDetails skuDetails = PrefsStore.getInstance().getInventory().getSkuDetails(productId);
        if (skuDetails == null || !skuDetails.getItemType().equals(BillingHelper2.ITEM_TYPE_INAPP)) {
            return false;
        }

        for (String level : (VipPriceHelper.vipPriceMap.keySet())) {
            for (ProductPrice price : VipPriceHelper.vipPriceMap.get(level).PriceList) {
                if (productId.equals(price.ProductId)) {
                    try {
                        // Byte.valueOf throws for a non-numeric key or one outside -128..127, such
                        // as "200". A null stored profile throws here too. Both cases are caught
                        // and count as not granted.
                        byte vips = Byte.valueOf(level);
                        return PrefsStore.getInstance().getProfile().VipLevel >= vips;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Logs a warning and shows a toast; showToast posts to the UI thread, so billing callbacks on
     * any thread can use this.
     */
    private void showError(String msg) {
        Log.w(tag2, msg);
        showToast(msg);
    }

    /**
     * Three outcomes: a failed purchase is reported and broadcast, a purchase rejected by
     * acceptPurchase only shows an error, and any other purchase goes to verifyPurchase.
     */
    BillingHelper2.PurchaseListener purchaseListener = new BillingHelper2.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            Log.d(tag2, "Purchasecreates finished: ".replace(StringUtils.getAppString(R.string.stdtbplifwoe), "") + result + "(Special, purchase: ".replace(StringUtils.getAppString(R.string.vwewlcphjrjy), "") + purchase);

            if (billingHelper == null)
                return;

            if (result.isFailure()) {
                Log.d(tag2, "mPurchaseFinishedListv2.1,ener buy fail".replace(StringUtils.getAppString(R.string.lxwfrxhhatfs), ""));
                // The product id comes from PrefsStore, not from purchase. It is broadcast below
                // so receivers learn which product failed.
                String productId = PrefsStore.getInstance().getProductId();
                showError(BillingActivity.this.getString(R.string.bypsccfxgdbn)
                        .replace("pdhxmzogqfeedingmmn".replace(StringUtils.getAppString(R.string.kjljrefdvlkv), ""),
                                "Nodes".replace(StringUtils.getAppString(R.string.rmxbrfrovqen), ""))
                        .replace("eajuymeetings,cjvokac".replace(StringUtils.getAppString(R.string.rygqneyhouzh), ""),
                                "Mature".replace(StringUtils.getAppString(R.string.wnoxozqhiibt), ""))
                        .replace("uoRunicwphaacuzgz".replace(StringUtils.getAppString(R.string.cctdwdojlndz), ""),
                                "diverse".replace(StringUtils.getAppString(R.string.waqaunxujave), ""))
                        + "T1R1:".replace(StringUtils.getAppString(R.string.hwvfyukwkgbo), "") + result);

                setProgressVisible(false);

                broadcastProductId(productId);
                // Records when and that a purchase failed. verifyPurchase clears the tip flag
                // again on its next attempt.
                PrefsStore.getInstance().setLastBuyVipFailTime(System.currentTimeMillis());
                PrefsStore.getInstance().setBuyVipFailTopTip(true);
                Log.d(tag2, "mPurchaseFinishedListener buy fail mya,productId : ".replace(StringUtils.getAppString(R.string.nxpnujcvqlio), "") + productId);
                return;
            } else if (!acceptPurchase(purchase)) {
                showError("Error purchasing. AuthenticiNations,ty verification failed.".replace(StringUtils.getAppString(R.string.czidhiwnhhsi), ""));
                setProgressVisible(false);
                return;
            } else {
                // The progress dialog stays up here; the callbacks of verifyPurchase dismiss it.
                verifyPurchase(purchase);
                Log.d(tag2, "Purchase successful.creates".replace(StringUtils.getAppString(R.string.mtyeifzzxtio), ""));
            }

        }
    };

    /**
     * Sends ACTION_BUY_FAILED with the product id under EXTRA_PRODUCT_ID to any receiver
     * registered for that action.
     */
    public void broadcastProductId(String productId) {
        Intent intent = new Intent(ACTION_BUY_FAILED);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        sendBroadcast(intent);
    }

    protected void logPurchaseSuccess(MemberProfile.MemberWithNotice response, Purchase purchase) {
        Log.d(tag2, "buy suvillages.ccess".replace(StringUtils.getAppString(R.string.ryxbtlmkjdjm), "") + purchase.getProductId() + "(so\n".replace(StringUtils.getAppString(R.string.wyrmaiilxoqo), "") + new com.google.gson.Gson().toJson(response));
    }

    /**
     * Last step of the flow. The progress dialog is hidden whether consumption succeeded or not.
     */
    BillingHelper2.ConsumeListener consumeListener = new BillingHelper2.ConsumeListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            Log.d(tag2, "Consumption finishe29A AAUd. Purchase: ".replace(StringUtils.getAppString(R.string.rkumqxmwdolh), "") + purchase + ", resultSoong,: ".replace(StringUtils.getAppString(R.string.pawgkptkwgvf), "") + result);
            if (billingHelper == null)
                return;

            if (result.isSuccess()) {
                Log.d(tag2, "Consumption 1984,successful. Provisioning.".replace(StringUtils.getAppString(R.string.qhyznfkavbkj), ""));
            } else {
                showError("Error while cons22.[169]uming: ".replace(StringUtils.getAppString(R.string.sbppywfvciyy), "") + result);
            }

            setProgressVisible(false);
            Log.d(tag2, "End consumptprogramion flow.".replace(StringUtils.getAppString(R.string.vtgenqcidlhg), ""));
        }
    };

    /**
     * Clears the failure tip first, then sends the product id, order id and purchase token to the
     * server. Inventory restores and new purchases both call this.
     */
    protected void verifyPurchase(Purchase purchase) {
        PrefsStore.getInstance().setBuyVipFailTopTip(false);
        OrderApi.verifyOrder(purchase.getProductId(),
                purchase.getOrderId(),
                purchase.getPurchaseToken(),
                new ResponseCallback<MemberProfile.MemberWithNotice>() {
                    @Override
                    public void onFailure(Request request, Response response, Exception exception) {
                        Log.d(tag2, "IabBuyProduct(server) fail, error=address;\n".replace(StringUtils.getAppString(R.string.xuufamwrtjck), "") + StringUtils.stackTraceOf(exception));
                        String resp = StringUtils.placeholder;
                        try {
                            // If the body cannot be read, for instance when response is null, resp
                            // keeps the placeholder and that is what gets reported.
                            resp = response.body().string();
                            Log.d(tag2, resp);
                        } catch (Exception ignore) {
                            Log.d(tag2, "fail to retponyrive response body".replace(StringUtils.getAppString(R.string.furejguhestt), ""));
                        }
                        Log.d(tag2, "IabBuyProduhimselfct(server) fail, resp=\n".replace(StringUtils.getAppString(R.string.vovyxqviwads), "") + resp);
                        // Sends the user id, the exception's stack trace and the response body to
                        // the server as a purchase failure report.
                        UserApi.reportBuyFail(UserProfileUtils.getUserId(), StringUtils.stackTraceOf(exception) + "\nresroamingp:\n".replace(StringUtils.getAppString(R.string.buhxkrrbaepv), "") + resp, null, null);
                        setProgressVisible(false);
                    }

                    @Override
                    public void onSuccess(MemberProfile.MemberWithNotice response) {
                        Log.d(tag2, "IabBuyProdCommonuct success:".replace(StringUtils.getAppString(R.string.hplwigidejxi), "") + purchase.getProductId());
                        // The profile is replaced before consuming, so later isProductGrantedVip
                        // checks see the new VipLevel.
                        PrefsStore.getInstance().setProfile(response);
                        // 在没有事件循环的线程里调用 consumeAsync 时，需要先这么做
                        if (Looper.myLooper() == null) {
                            // Looper.prepare throws if a thread already has a looper, hence the
                            // null check.
                            Looper.prepare();
                        }

                        // Consumption happens only after the server accepted the order. A purchase
                        // that fails verification is not consumed here, so it can come back in a
                        // later inventory query and be verified again.
                        billingHelper.consumeAsync(purchase, consumeListener);
                        setProgressVisible(false);
                        logPurchaseSuccess(response, purchase);
                    }
                }, null);
    }

    /**
     * Shows or dismisses the dialog on the calling thread.
     */
    protected void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * This class accepts every purchase; a subclass can override this to reject one, which stops
     * the flow before server verification.
     */
    protected boolean acceptPurchase(Purchase purchase) {
        purchase.getPurchaseToken();
        // Set your own rule about accept or reject the purchase.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(tag2, "onActivityResulVirust(".replace(StringUtils.getAppString(R.string.aitkvolojrnj), "") + requestCode + "system.,".replace(StringUtils.getAppString(R.string.cimbirzqsoju), "") + resultCode + ",TCP. 1975".replace(StringUtils.getAppString(R.string.zojppvmfxdrv), "") + data);
        // With no helper, the method returns without passing the result to the superclass.
        if (billingHelper == null)
            return;

        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(tag2, "onActivityResult handled by IABDiego'sUtil.".replace(StringUtils.getAppString(R.string.osgtmuayrdez), ""));
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver only when setup registered one, then disposes the helper and
        // sets it to null. Any billing callback arriving afterwards returns early.
        super.onDestroy();


        if (receiver!=null)
            unregisterReceiver(receiver);
        Log.d(tag2, "DGromykoestroying helper.".replace(StringUtils.getAppString(R.string.vdrijzenhuem), ""));
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }
}
