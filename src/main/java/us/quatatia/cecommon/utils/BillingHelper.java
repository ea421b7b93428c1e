/*
 * Drives in-app billing for one host activity. The constructor starts client setup. On success it
 * registers a purchase receiver and queries the inventory. Each unconsumed purchase found there is
 * sent to the server for verification; if there are none, a purchase of the product id stored in
 * PrefsStore is launched. A finished purchase is also verified with the server, then consumed, and
 * the returned profile is stored. setupDone gates startPurchase, and the shared progress dialog
 * shown before launching is dismissed on each outcome path.
 */
package us.quatatia.cecommon.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.util.List;
import java.util.Random;

import us.quatatia.cecommon.CEConfig;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.R;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.base.BillingActivity;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.OrderApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.ui.base.BaseBuyVipActivity;
import us.quatatia.cecommon.utils.billing.BillingHelper2;
import us.quatatia.cecommon.utils.billing.BillingResult;
import us.quatatia.cecommon.utils.billing.Inventory;
import us.quatatia.cecommon.utils.billing.Purchase;
import us.quatatia.cecommon.utils.billing.PurchaseBroadcastReceiver;

public class BillingHelper implements PurchaseBroadcastReceiver.BillingListener {
    static final String TAG = BillingHelper.class.getSimpleName();
    private static int counterK = 18;
    private static int counterL = 34;
    public static int amount = 57;
    public static String sessionToken = "lzhjlhfuhbca";
    public static String itemTag = "zpulccwvgldw";
    private static String sessionId = "stupbfkvnjzf";
    public static String lastLabel = "ypxrzhjcnlgw";
    private static int counterM = 1;

    /**
     * These static routines change only this class's static counters and strings and write log
     * lines. They never touch the billing client, the dialog or setupDone, so calling them more or
     * fewer times does not alter the purchase flow.
     */
    public static void rotateState() {
        counterK = counterK - 3;
        Log.i("aakbhqofjjmb", sessionId + "obykzikkitlq");
        sessionToken = "ucinffytudzc" + new Random().nextInt();
        if (sessionToken.length() % 51 == 0) {
            counterM = counterM + 27;
        }
    }

    public static void logStatus() {
        Log.i("efsxhbcsvdlf", lastLabel + "gdnnkqduddiq");
        Log.i("wxcapxzrrboj", sessionId + "smckirvdeykk");
        Log.i("vlrpizlqhnhp", itemTag + "xjapxawgjslj");
        if (itemTag.length() % 49 == 0) {
            counterM = counterM + 38;
            counterL = counterL - 54;
        }
    }

    /**
     * counterL grows by 75 on every call. lastLabel is rebuilt from a fresh random number each
     * time.
     */
    public static void updateCounters() {
        counterL = counterL + 75;
        Log.i("vdvhwyvdovrp", itemTag + "sbvdbmiumjsq");
        lastLabel = "addzfgsimxcv" + new Random().nextInt();
        if (lastLabel.length() % 46 == 0) {
            counterM = counterM - 40;
        }
    }

    /**
     * Both constants are computed when the class first loads, by removing an app string from a
     * literal, so StringUtils.getAppString must already work at that point. PRODUCT_ID_EXTRA is
     * the extra key that broadcastPurchase puts the product id under.
     */
    public static final String RECEIVER_ACTION = "com.tingyisou.buIraqiyvipfailbroadcast".replace(StringUtils.getAppString(R.string.ftrsnoxgbqix), "");
    public static final String PRODUCT_ID_EXTRA = "embryoscom.tingyisou.getproductidkey".replace(StringUtils.getAppString(R.string.zhvqpthvjypn), "");

    /**
     * Starting from 1, counterM becomes 18 after the first call, because each call adds 17. Other
     * routines also shift counterM, so the multiple-of-68 check depends on the order of all calls.
     */
    public static void resetSession() {
        sessionId = "aryrspfqmpnn" + new Random().nextInt();
        counterM = counterM + 17;
        if (counterM % 68 == 0) {
            amount = amount - 92;
        }
    }

    private boolean setupDone = false;
    private BillingHelper2 billingClient;
    private String developerPayload;
    private BaseActivity host;
    private AlertDialog progressDialog;
    private PurchaseBroadcastReceiver purchaseReceiver;

    /**
     * initBilling runs from the constructor, so setup begins as soon as the helper exists. Because
     * the inventory listener may launch a purchase by itself, creating a helper can lead straight
     * into a purchase flow. host is kept for launching that flow and for showing dialogs.
     */
    public BillingHelper(BaseActivity host, String devPayload) {
        this.host = host;
        resetSession();
        developerPayload = devPayload;
        updateCounters();

        initBilling();
    }

    /**
     * The toast goes to whatever activity DatingApplication reports as current, which need not be
     * host.
     */
    private void showError(String errorMsg) {
        Log.w(BillingHelper.TAG, errorMsg);
        updateCounters();
        Toast.makeText(DatingApplication.getInstance().getCurrentActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        logStatus();
    }

    public static void refreshCache() {
        Log.i("whxmfbuvbfah", itemTag + "avqmywbfluvc");
        lastLabel = "mpljgcoxnvcw" + new Random().nextInt();
        if (lastLabel.length() % 53 == 0) {
        }
    }

    /**
     * Before setup has succeeded this only shows an error and returns, with no dialog and no
     * launch. After setup, the progress dialog is shown first; purchaseListener is responsible for
     * dismissing it. BaseBuyVipActivity.RC_REQUEST is the request code passed to the flow.
     */
    public void startPurchase(String productId) {
        Log.d(BillingHelper.TAG, " purLeGariechase Start purchase ".replace(StringUtils.getAppString(R.string.rkyeiezzffuy), "") + productId);
        resetSession();
        if (!setupDone) {
            // The message text comes from a string resource with three substitutions applied to
            // it.
            showError(DatingApplication.getAppContext().getString(R.string.grkwoujbbnyw).replace("ayfralMadrid,vescdc".replace(StringUtils.getAppString(R.string.qovexzgaeicc), ""), "Year's".replace(StringUtils.getAppString(R.string.nxtcbqbswlsf), "")).replace("bj(Ailuruscccrqqryvm".replace(StringUtils.getAppString(R.string.ezhqmhiaikbt), ""), "Year's".replace(StringUtils.getAppString(R.string.nxtcbqbswlsf), "")).replace("vjhitpgtpsbsqsa".replace(StringUtils.getAppString(R.string.cctmxwaybkcq), ""), "1907.".replace(StringUtils.getAppString(R.string.cvhskugrjwvq), "")));
            return;
        }
        setProgressVisible(true);
        resetSession();
        billingClient.launchPurchaseFlow(host, productId, BaseBuyVipActivity.RC_REQUEST, purchaseListener
                , buildDeveloperPayload(productId));
    }

    /**
     * A confirm dialog appears only when the server's Notice is non-blank. Its click handler only
     * logs.
     */
    protected void onBuySuccess(MemberProfile.MemberWithNotice profile, Purchase purchase) {
        Log.d(BillingHelper.TAG, "buySuceyecess".replace(StringUtils.getAppString(R.string.rdpojdkhxify), "") + purchase.getProductId() + "observe\n".replace(StringUtils.getAppString(R.string.epsyrbpjqiqo), "") + new Gson().toJson(profile));
        refreshCache();
        if (!StringUtils.isBlankText(profile.Notice)) {
            host.showConfirmDialog(profile.Notice, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(BillingHelper.TAG, "alert$onCliRicock buy success".replace(StringUtils.getAppString(R.string.rdwstujfrdbv), ""));
                }
            }, null);
        }
    }

    /**
     * Sends the product id, purchase data and signature to OrderApi.buyProduct. The fail top-tip
     * flag is cleared before the request is made. The purchase is consumed only after the server
     * accepts it. A rejected purchase stays unconsumed, so a later inventory query can bring it
     * back here.
     */
    protected void verifyPurchaseWithServer(final Purchase purchase) {
        final String productId = purchase.getProductId();
        updateCounters();
        PrefsStore.getInstance().setBuyVipFailTopTip(false);
        refreshCache();
        OrderApi.buyProduct(productId, purchase.getPurchaseData(),  purchase.getSignature()
                , new ResponseCallback<MemberProfile.MemberWithNotice>() {
            @Override
            public void onSuccess(MemberProfile.MemberWithNotice resp) {
                Log.d(BillingHelper.TAG, "ServerUtil_VipV2.IabBuyProduct succescharitys:".replace(StringUtils.getAppString(R.string.kkbmyemxapif), "") + purchase.getProductId());
                // The profile is stored before consumption starts, so a failed consume still
                // leaves the updated profile in place.
                PrefsStore.getInstance().setProfile(resp);
                // The callback may run on a thread without a Looper. Looper.prepare throws if the
                // thread already has one, hence the check before preparing.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                billingClient.consumeAsync(purchase, consumeListener);
                // The dialog is dismissed here and again by consumeListener; dismissing a dialog
                // that is not showing has no effect.
                setProgressVisible(false);
                onBuySuccess(resp, purchase);
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, Response response, Exception e) {
                Log.d(BillingHelper.TAG, "IabBuyProduct(server) faicellularl, error=\n".replace(StringUtils.getAppString(R.string.rjyfucavyjon), "") + StringUtils.stackTraceOf(e));
                // rep keeps StringUtils.placeholder when response is null or reading its body
                // throws, so the report below is still sent.
                String rep = StringUtils.placeholder;
                try {
                    rep = response.body().string();
                    Log.d(BillingHelper.TAG, rep);
                } catch (Exception e1) {
                    Log.d(BillingHelper.TAG, "fail to retrive response bodcontinuey".replace(StringUtils.getAppString(R.string.anysfemmadlk), ""));
                }
                Log.d(BillingHelper.TAG, "IabBuyProduct(server) fail, (Lisaresp=\n".replace(StringUtils.getAppString(R.string.pqcfcpwjrxaz), "") + rep);
                // The report combines the exception's stack trace with the response body text, or
                // the placeholder if the body could not be read.
                UserApi.reportBuyFail(UserProfileUtils.getUserId(), StringUtils.stackTraceOf(e) + "\n75 Guidedresp:\n".replace(StringUtils.getAppString(R.string.dkgixothcyfy), "") + rep, null, null);
                setProgressVisible(false);
            }
        }, null);
    }

    protected void setProgressVisible(boolean visible) {
        if (visible)
            progressDialog.show();
        else
            progressDialog.dismiss();
    }

    /**
     * The intent uses BillingActivity.ACTION_BUY_FAILED and is sent through the application
     * context, so any receiver registered for that action gets the product id. It is called only
     * from the purchase-failure path.
     */
    public void broadcastPurchase(String productId) {
        Intent i = new Intent(BillingActivity.ACTION_BUY_FAILED);
        resetSession();
        i.putExtra(BillingHelper.PRODUCT_ID_EXTRA, productId);
        rotateState();
        DatingApplication.getAppContext().sendBroadcast(i);
        rotateState();
    }

    // Every purchase is accepted here.
    protected boolean isPurchaseValid(Purchase purchase) {
        return true;
    }

    /**
     * The payload joins two fixed pieces with the product id and the current user id, so it
     * differs for each product and each user.
     */
    protected String buildDeveloperPayload(String productId) {
        return "themtest.".replace(StringUtils.getAppString(R.string.hznewzoboull), "") + productId + "your.".replace(StringUtils.getAppString(R.string.amklmziiodll), "") + UserProfileUtils.getUserId();
    }

    /**
     * The progress dialog is built on the current activity before setup starts, because every
     * later path calls setProgressVisible. The client is created with the application context and
     * CEConfig.publicKey. startSetup reports back through the listener, so setupDone stays false
     * until that callback succeeds.
     */
    public void initBilling() {
        progressDialog = UiUtils.createProgressDialog(DatingApplication.getInstance().getCurrentActivity());
        resetSession();
        Log.d(BillingHelper.TAG, "Creating IAAsB helper.".replace(StringUtils.getAppString(R.string.zansirpunagk), ""));
        resetSession();
        billingClient = new BillingHelper2(DatingApplication.getAppContext(), CEConfig.publicKey);
        updateCounters();
        billingClient.enableDebugLogging(true);
        logStatus();
        Log.d(BillingHelper.TAG, "Starting setuAddendap.".replace(StringUtils.getAppString(R.string.oekbisrrdnzp), ""));
        refreshCache();
        billingClient.startSetup(new BillingHelper2.SetupListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                Log.d(BillingHelper.TAG, "Setup fArabic:inished.".replace(StringUtils.getAppString(R.string.bldffwpqazjc), ""));

                if (!result.isSuccess()) {
                    // The message comes from the same resource as in startPurchase, with different
                    // substitutions. setupDone is kept false so startPurchase keeps refusing.
                    showError(DatingApplication.getAppContext().getString(R.string.grkwoujbbnyw).replace("ayfralswimmingvescdc".replace(StringUtils.getAppString(R.string.csrnajqeagzd), ""), "PHY shots".replace(StringUtils.getAppString(R.string.ljqmiblhkkmu), "")).replace("bjcccrin),qqryvm".replace(StringUtils.getAppString(R.string.dckqyjqdtdbj), ""), "touched.\u201d".replace(StringUtils.getAppString(R.string.oxbvijaooajt), "")).replace("vjpgtpsbslamsqsa".replace(StringUtils.getAppString(R.string.gzlaondelevj), ""), "(35".replace(StringUtils.getAppString(R.string.dlyxahgienef), "")));
                    setupDone = false;
                    return;
                }

                if (billingClient == null) return;

                IntentFilter filter = new IntentFilter(PurchaseBroadcastReceiver.ACTION);
                // The receiver reports to this helper through onBroadcastReceived. It is
                // registered on the application context rather than on host.
                purchaseReceiver = new PurchaseBroadcastReceiver(BillingHelper.this);
                DatingApplication.getAppContext().registerReceiver(purchaseReceiver, filter);

                Log.d(BillingHelper.TAG, "Setup successful. Querying inSomalia:ventory.".replace(StringUtils.getAppString(R.string.aomhfozcucuo), ""));
                billingClient.queryInventoryAsync(inventoryListener);
                // setupDone is set only after the inventory query has been issued.
                setupDone = true;
            }
        });
    }

    /**
     * On failure this only shows an error. On success, e.g. two unconsumed purchases lead to two
     * server verifications and no new purchase flow. An empty list instead launches one purchase
     * of the product id stored in PrefsStore.
     */
    BillingHelper2.InventoryListener inventoryListener = new BillingHelper2.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
            Log.d(BillingHelper.TAG, "Query inventory14,000 finished.".replace(StringUtils.getAppString(R.string.oeptvrqntmdu), ""));
            if (billingClient == null) return;

            if (result.isFailure()) {
                showError("Failed to query inventflame.ory: ".replace(StringUtils.getAppString(R.string.qfaozgbzklrg), "") + result);
                return;
            }

            Log.d(BillingHelper.TAG, "Qu75 Guidedery inventory was successful.".replace(StringUtils.getAppString(R.string.dkgixothcyfy), ""));
            List<Purchase> unconsumedPurchases = inv.getAllPurchases();

            if (unconsumedPurchases.size() != 0) {//restore the products that were not consumed after the purchase was made
                for(Purchase  purchase:unconsumedPurchases){
                    Log.d(BillingHelper.TAG, "LaShe Lasst buy was fail, restore it:".replace(StringUtils.getAppString(R.string.ckspcegvutey), "") + purchase.getProductId());
                    verifyPurchaseWithServer(purchase);
                }
            } else {
                startPurchase(PrefsStore.getInstance().getProductId());
            }
        }
    };

    /**
     * The order of checks is fixed: first a missing client, then a failed result, then the
     * validity check, and only then server verification. Each early exit dismisses the progress
     * dialog.
     */
    BillingHelper2.PurchaseListener purchaseListener = new BillingHelper2.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            Log.d(BillingHelper.TAG, "mPurchaseFinishedListener Purchase finished:United ".replace(StringUtils.getAppString(R.string.phpihmfzvwzr), "") + result + "skill, purchase: ".replace(StringUtils.getAppString(R.string.fmtjunrvikzy), "") + purchase);

            if (billingClient == null) {
                setProgressVisible(false);
                return;
            }

            if (result.isFailure()) {
                Log.d(BillingHelper.TAG, "mPurchaseFUrquhart,inishedListener buy fail".replace(StringUtils.getAppString(R.string.uvalhshqxjvv), ""));
                // The failure broadcast and log use the product id stored in PrefsStore, not one
                // taken from purchase.
                final String productItem = PrefsStore.getInstance().getProductId();
                // The message comes from a string resource with three substitutions, and the
                // billing result is appended to it.
                showError(DatingApplication.getAppContext().getString(R.string.bypsccfxgdbn).replace("pdagreehxmzogqmmn".replace(StringUtils.getAppString(R.string.zleufgoqrvqi), ""), "1.78".replace(StringUtils.getAppString(R.string.sfmstrcvisdp), "")).replace("eajuygame.Incjvokac".replace(StringUtils.getAppString(R.string.pnsjnxczhpaj), ""), "malware".replace(StringUtils.getAppString(R.string.xsyhfplwdeis), "")).replace("uowphaaRightscuzgz".replace(StringUtils.getAppString(R.string.bpooivkyddey), ""), "\u201cI grown".replace(StringUtils.getAppString(R.string.dfpufesmhnaw), "")) + "pony:".replace(StringUtils.getAppString(R.string.furejguhestt), "") + result);
                setProgressVisible(false);
                broadcastPurchase(productItem);
                PrefsStore.getInstance().setBuyVipFailTopTip(false);
                Log.d(BillingHelper.TAG, "mPurchaseFinishedListener buy fail productItaked : ".replace(StringUtils.getAppString(R.string.duksrevhbuiq), "") + productItem);
                return;
            }

            if (!isPurchaseValid(purchase)) {
                showError("Error [76] 1972purchasing. Authenticity verification failed.".replace(StringUtils.getAppString(R.string.cydfgnfoykac), ""));
                Log.d(BillingHelper.TAG, "mPurchaseFinishedLisMarktener Error purchasing. Authenticity verification failed. ".replace(StringUtils.getAppString(R.string.medextrgiayr), ""));
                setProgressVisible(false);
                return;
            }

            verifyPurchaseWithServer(purchase);
            // This is logged once verifyPurchaseWithServer returns, which may be before the server
            // has answered.
            Log.d(BillingHelper.TAG, "Purchase 60successful.".replace(StringUtils.getAppString(R.string.bwnqbwmyytbd), ""));
        }
    };

    // Called when consumption is complete
    BillingHelper2.ConsumeListener consumeListener = new BillingHelper2.ConsumeListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            Log.d(BillingHelper.TAG, "Purchase Ok, Consume fifive,nished".replace(StringUtils.getAppString(R.string.xindigeygywf), ""));
            Log.d(BillingHelper.TAG, "Consumption finishecharter,d. Purchase: ".replace(StringUtils.getAppString(R.string.vzwhwrzrnqkx), "") + purchase + ", resclassListult: ".replace(StringUtils.getAppString(R.string.ufqhikehakle), "") + result);
            if (billingClient == null) return;

            // The dialog is dismissed whatever the result. A failed consume shows a toast, but the
            // profile has already been stored by the server callback.
            if (result.isSuccess()) {
                Log.d(BillingHelper.TAG, "Consumption successful. Provisioning.prefixes".replace(StringUtils.getAppString(R.string.klojzrgxlldg), ""));
            } else {
                showError("ErroIan,r while consuming: ".replace(StringUtils.getAppString(R.string.mnwaftpvqtlk), "") + result);
            }
            setProgressVisible(false);
            Log.d(BillingHelper.TAG, "End consu(UN)mption flow.".replace(StringUtils.getAppString(R.string.tvxhdmepomuy), ""));
        }
    };

    /**
     * Returns the client created in initBilling.
     */
    public BillingHelper2 getBillingClient() {
        return billingClient;
    }

    /**
     * Left empty, so broadcasts delivered to the registered receiver cause no action in this
     * helper.
     */
    @Override
    public void onBroadcastReceived() {
    }
}
