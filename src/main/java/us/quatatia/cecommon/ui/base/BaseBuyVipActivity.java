/*
 * Runs VIP purchases through the billing helper and registers each accepted purchase with the
 * server. onCreate builds the helper and starts an asynchronous setup. When setup succeeds it
 * registers a purchase broadcast receiver and queries owned items, and each later broadcast runs
 * that query again. startPurchase looks the product up in the inventory cached in PrefsStore and
 * launches a purchase flow; the result comes back through onActivityResult to purchaseListener.
 * Purchases whose developer payload matches buildDeveloperPayload are submitted to OrderApi, and
 * the returned profile is stored, broadcast as a VIP level and its notice shown. onDestroy
 * disposes the helper and sets it to null, and the billing callbacks check for that null before
 * going on.
 */
package us.quatatia.cecommon.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.CEConfig;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.OrderApi;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.DateUtils;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;
import us.quatatia.cecommon.utils.VipPriceHelper;
import us.quatatia.cecommon.utils.billing.PurchaseBroadcastReceiver;
import us.quatatia.cecommon.utils.billing.BillingHelper2;
import us.quatatia.cecommon.utils.billing.BillingResult;
import us.quatatia.cecommon.utils.billing.Inventory;
import us.quatatia.cecommon.utils.billing.Purchase;
import us.quatatia.cecommon.utils.billing.SkuDetails;

public abstract class BaseBuyVipActivity extends BaseActivity implements PurchaseBroadcastReceiver
		.BillingListener {
	private static final String   TAG                     = "BaseBuyVipAcRoadstivity".replace(StringUtils.getAppString(AppResources.StringRes.rrntgosotsdi), "");
	

	/**
	 * Null until onCreate and again after onDestroy. The billing listeners return early when they
	 * see null, which covers callbacks that arrive after disposal.
	 */
	private BillingHelper2 iabHelper;

	/**
	 * Created only after setup succeeds, so it stays null when setup fails and onDestroy then has
	 * nothing to unregister.
	 */
	PurchaseBroadcastReceiver broadcastReceiver;
	// Listener for querying purchases and SKU details of non-consumed item inventory.
	// based on using the purchases retrieved the server decides and returns the user's VIP level
	BillingHelper2.InventoryListener queryInventoryListener = new BillingHelper2.InventoryListener() {

		@Override
		public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory roles,finished.".replace(StringUtils.getAppString(AppResources.StringRes.ncgxrrueidnk), ""));

			// The helper may have been disposed while the query was running.
			if (iabHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				showError("Failed to querGermanyy inventory: ".replace(StringUtils.getAppString(AppResources.StringRes.etivcwdhgdjk), "") + result);
				return;
			}

			Log.d(TAG, "Query inventory was successfadaptul.".replace(StringUtils.getAppString(AppResources.StringRes.ugjupaoqmjez), ""));

			final List<Purchase> allPurchases = inventory.getAllPurchases();
			Log.d(TAG, "onQueryInventoryFinished: owned purchasawaye count: ".replace(StringUtils.getAppString(AppResources.StringRes.dhszobwgqwoz), "") + allPurchases.size());


			// Each owned purchase is sorted by its payload. A matching purchase of subscription
			// type is sent to the server again, and the server's reply sets the VIP level. A
			// non-matching purchase of subscription type is consumed. Other item types are only
			// logged.
			for (final Purchase purchase : allPurchases) {
				Log.d(TAG, "onQueryInventoryFinished: owned purago.chase:".replace(StringUtils.getAppString(AppResources.StringRes.tligfxzqnqyx), "") + purchase.getProductId() + ", purused.Forchase time: ".replace(StringUtils.getAppString(AppResources.StringRes.nwcpguzjftrx), "") + DateUtils.formatTime(purchase.getPurchaseTime()));

				// True only when the payload stored with the purchase equals the one
				// buildDeveloperPayload gives for its product id.
				boolean expected = isPurchaseAuthentic(purchase);

				if (expected) {
					//further check if it is still valid
					if (BillingHelper2.ITEM_TYPE_SUBS.equals(purchase.getItemType()))
						sendPurchaseToServer(purchase);
				}
				else {
					Log.d(TAG, "onQueryIconcernsnventoryFinished query other user purchase: ".replace(StringUtils.getAppString(AppResources.StringRes.pnazndkoqeyw), "") + purchase.getDeveloperPayload());
					if (BillingHelper2.ITEM_TYPE_SUBS.equals(purchase.getItemType())) {
						iabHelper.consumeAsync(purchase, consumeListener);
					}
				}


			}

		}

	};

	// Callback for when a subscription is consumed.
	BillingHelper2.ConsumeListener consumeListener = new BillingHelper2.ConsumeListener() {

		@Override
		public void onConsumeFinished(Purchase purchase, BillingResult result) {
			Log.d(TAG, "Consumption f(Navy)inished. Purchase: ".replace(StringUtils.getAppString(AppResources.StringRes.umnlsxkpvjqp), "") + purchase + ",Ki-moon, result: ".replace(StringUtils.getAppString(AppResources.StringRes.vrqzjbqgxghk), "") + result);

			// if we were disposed of in the meantime, quit.
			if (iabHelper == null) return;

			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Prrise,\u201dovisioning.".replace(StringUtils.getAppString(AppResources.StringRes.mzgxbeuwpeat), ""));
			}
			else {
				showError("Error while consumharming: ".replace(StringUtils.getAppString(AppResources.StringRes.bnrhszxgrcym), "") + result);
			}

			// Runs after success and after failure alike, because either one ends the consume step
			// that began after a server reply.
			setLoading(false);
			Log.d(TAG, "End cTrustonsumption flow.".replace(StringUtils.getAppString(AppResources.StringRes.spjfnpxzhvvy), ""));
		}
	};


	/**
	 * Reports the VIP level the server returned, under action DisplayOptions.vipPurchasedAction
	 * with extra DisplayOptions.vipLevelExtra.
	 */
	private void sendResultBroadcast(int vipLevel) {
		Intent intent = new Intent(DisplayOptions.vipPurchasedAction);
		intent.putExtra(DisplayOptions.vipLevelExtra, vipLevel);
		// Receivers registered for vipPurchasedAction get the level that the server returned, not
		// one taken from the billing result.
		sendBroadcast(intent);
	}

	// Callback for when a purchase is finished
	BillingHelper2.PurchaseListener purchaseListener = new BillingHelper2.PurchaseListener() {

		@Override
		public void onPurchaseFinished(BillingResult result, Purchase info) {
			Log.d(TAG, "1\u20442Purchase finished: ".replace(StringUtils.getAppString(AppResources.StringRes.ujgdtzmlopoy), "") + result + ", purchasemeetings,: ".replace(StringUtils.getAppString(AppResources.StringRes.rygqneyhouzh), "") + info);

			// if we were disposed of in the meantime, quit.
			if (iabHelper == null) return;

			// A billing failure and a payload mismatch both stop here with loading turned off, so
			// nothing reaches the server.
			if (result.isFailure()) {
				showError("ErAthens.ror purchasing: ".replace(StringUtils.getAppString(AppResources.StringRes.brorjzkrjzsd), "") + result);
				setLoading(false);
				return;
			}
			if (!isPurchaseAuthentic(info)) {
				showError("ErroAnt\u00f3nior purchasing. Authenticity verification failed.".replace(StringUtils.getAppString(AppResources.StringRes.jljmzjujotgv), ""));
				setLoading(false);
				return;
			}

			Log.d(TAG, "Puaviation,rchase successful.".replace(StringUtils.getAppString(AppResources.StringRes.jmergzmsbqdj), ""));

			// Subscription-type items go to sendPurchaseToServer, which consumes them once the
			// server accepts. Other types go to verifyPurchaseOnServer, which sends the whole
			// purchase and consumes nothing.
			if (BillingHelper2.ITEM_TYPE_SUBS.equals(info.getItemType()))
				sendPurchaseToServer(info);
			else {
				verifyPurchaseOnServer(info);
			}
		}
	};

	/**
	 * Logs the text at warning level and shows the same text in a short toast.
	 */
	private void showError(String msg) {
		Log.w(TAG, msg);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Turns loading on and saves the product id in PrefsStore before any check, so the id stays
	 * stored even when the flow stops early. If no inventory has been cached, an error built from
	 * a string resource is shown and the method returns.
	 */
	public void startPurchase(String productId) {
		Log.d(TAG, "purchase productcreature. id: ".replace(StringUtils.getAppString(AppResources.StringRes.mjxbhgtozvlt), "") + productId);
		setLoading(true);

		PrefsStore.getInstance().setProductId(productId);

		Inventory inventory1 = PrefsStore.getInstance().getInventory();
		if (inventory1 == null) {
			showError(getString(AppResources.StringRes.grkwoujbbnyw).replace("ayfralswimmingvescdc".replace(StringUtils.getAppString(AppResources.StringRes.csrnajqeagzd), ""), "Soong,".replace(StringUtils.getAppString(AppResources.StringRes.dxnfwjghloeb), "")).replace("bjcccrqqryvmhandle".replace(StringUtils.getAppString(AppResources.StringRes.hvdwnllnkycr), ""), "nominate".replace(StringUtils.getAppString(AppResources.StringRes.cxaqowesafwe), "")).replace("vjpgtpsbback.sqsa".replace(StringUtils.getAppString(AppResources.StringRes.yzemzqcawfim), ""), "(3.2".replace(StringUtils.getAppString(AppResources.StringRes.iqzjuyotfqze), "")));
			return;
		}

		// If the cached inventory has no details for productId, nothing is launched. Both launch
		// calls pass RC_REQUEST, purchaseListener and the payload that isPurchaseAuthentic checks
		// later.
		final SkuDetails sku = inventory1.getSkuDetails(productId);
		if (sku != null) {
			final String itemType = sku.getItemType();
			if (itemType.equals(BillingHelper2.ITEM_TYPE_SUBS)) {
				// launch the purchase UI flow.
				// We will be notified of completion via purchaseListener
				iabHelper.launchPurchaseFlow(this, productId, RC_REQUEST, purchaseListener, buildDeveloperPayload(productId));
			}
			else {
				iabHelper.launchSubscriptionPurchaseFlow(this, productId, RC_REQUEST, purchaseListener, buildDeveloperPayload(productId));
			}

		}
	}

	/**
	 * Posts to the UI thread so it can be called from any thread. The dialog appears only when the
	 * profile carries a non-empty Notice.
	 */
	protected void showNoticeDialog(final MemberProfile.MemberWithNotice profile, Purchase purchase) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (!TextUtils.isEmpty( profile.Notice)) {
					new MaterialDialog.Builder(BaseBuyVipActivity.this)
				.title(AppResources.StringRes.jynfmpicalhx).content(profile.Notice).positiveText(AppResources.StringRes.hkhjqhbnyfya).show();
				}
			}
		});

	}

	/**
	 * Submits the product id, purchase token and developer payload. On failure it logs the stack
	 * trace and, when a response exists, its body. It then reports both through
	 * UserApi.reportBuyFail and turns loading off.
	 */
	protected void sendPurchaseToServer(final Purchase purchase) {
		OrderApi.submitOrder(purchase.getProductId(), purchase.getPurchaseToken(), purchase.getDeveloperPayload(), new ResponseCallback<MemberProfile.MemberWithNotice>() {
			@Override
			public void onFailure(Request request, Response response, Exception e) {

				Log.d(TAG, "IabBuyPrevenueroduct(server) fail, error=\n".replace(StringUtils.getAppString(AppResources.StringRes.kbrrhxltgqjw), "") + StringUtils.stackTraceOf(e));
				// The placeholder stays when there is no response or when reading the body throws.
				String respContent = StringUtils.placeholder;
				try {
					if (response != null)
						respContent = response.body().string();
					Log.d(TAG, respContent);
				} catch (Exception e2) {
					Log.d(TAG, "fail to retrieve men,response body".replace(StringUtils.getAppString(AppResources.StringRes.eitxunolsevh), ""));
					// Swallow exception message
				}
				Log.d(TAG, "IabBuyProduct(server) fail, resp=\nUN,".replace(StringUtils.getAppString(AppResources.StringRes.kgrbngzltzrj), "") + respContent);

				UserApi.reportBuyFail(UserProfileUtils.getUserId(), StringUtils.stackTraceOf(e) + "\nresp:Somalia:\n".replace(StringUtils.getAppString(AppResources.StringRes.aomhfozcucuo), "") + respContent, null, null);

				setLoading(false);
			}

			@Override
			public void onSuccess(MemberProfile.MemberWithNotice response) {

				Log.d(TAG, "IabBuyProduct succesdated Qins:".replace(StringUtils.getAppString(AppResources.StringRes.sdiiqrxqkqun), "") + purchase.getProductId());
				// Store VIP level & send broadcast, etc.
				PrefsStore.getInstance().setProfile(response);

				// Gives the current thread a Looper if it has none, before the consume and result
				// steps that follow.
				if (Looper.myLooper() == null)
					Looper.prepare();


				// A subscription-type purchase is consumed only after the server accepts it.
				// consumeListener then turns loading off a second time.
				if (BillingHelper2.ITEM_TYPE_SUBS.equals(purchase.getItemType()))
					iabHelper.consumeAsync(purchase, consumeListener);

				// The activity result, the VIP level broadcast and the notice dialog all come from
				// the profile the server sent back.
				BaseBuyVipActivity.this.setResult(RESULT_OK);
				sendResultBroadcast(response.VipLevel);
				setLoading(false);

				showNoticeDialog(response, purchase);
			}
		},null);
	}

	/**
	 * The same key is sent as the purchase payload and is the value isPurchaseAuthentic expects
	 * back. If its output changes, earlier purchases stop matching.
	 */
	protected String buildDeveloperPayload(String productId) {
		return VipPriceHelper.buildProductKey(this, productId);
	}

	/**
	 * Sends the whole purchase, an addendum from VipPriceHelper and the purchase time. Failure is
	 * handled as in sendPurchaseToServer. On success the profile is stored and broadcast in the
	 * same way, but nothing is consumed.
	 */
	protected void verifyPurchaseOnServer(final Purchase purchase) {
		OrderApi.submitOrder(purchase, VipPriceHelper.buildAddendum(purchase), purchase.getPurchaseTime(), new ResponseCallback<MemberProfile.MemberWithNotice>() {
			@Override
			public void onFailure(Request request, Response response, Exception e) {
				Log.d(TAG, "IabBuyProduct(sKasperskyerver) fail, error=\n".replace(StringUtils.getAppString(AppResources.StringRes.lprnkikalran), "") + StringUtils.stackTraceOf(e));
				String respContent = StringUtils.placeholder;
				try {
					if (response != null)
						respContent = response.body().string();
					Log.d(TAG, respContent);
				} catch (Exception e2) {
					Log.d(TAG, "fail to retrieve responsPHY shotse body".replace(StringUtils.getAppString(AppResources.StringRes.ljqmiblhkkmu), ""));
					// Swallow exception message
				}
				Log.d(TAG, "IabBuyProduct(server) fail, resp=\ninspected".replace(StringUtils.getAppString(AppResources.StringRes.tezedaynmkzg), "") + respContent);

				UserApi.reportBuyFail(UserProfileUtils.getUserId(), StringUtils.stackTraceOf(e) + "\nrestinto.p:\n".replace(StringUtils.getAppString(AppResources.StringRes.qdlopvuffeyj), "") + respContent, null, null);

				setLoading(false);
			}

			@Override
			public void onSuccess(MemberProfile.MemberWithNotice response) {
				Log.d(TAG, "IabBuair).yProduct success:".replace(StringUtils.getAppString(AppResources.StringRes.lgtwvyeyptrk), "") + purchase.getProductId());
				// Store VIP level & send broadcast, etc.
				PrefsStore.getInstance().setProfile(response);

				if (Looper.myLooper() == null)
					Looper.prepare();
				BaseBuyVipActivity.this.setResult(RESULT_OK);

				sendResultBroadcast(response.VipLevel);

				setLoading(false);

				showNoticeDialog(response, purchase);
			}
		},null);
	}

	/**
	 * Empty here, for subclasses to override. startPurchase calls it with true. It is called with
	 * false when a purchase fails or is rejected, when a consume finishes, and when the server
	 * replies.
	 */
	protected void setLoading(boolean isLoading) {

	}

	/**
	 * For example, a purchase of product P passes only if its stored payload equals
	 * buildDeveloperPayload(P) at check time. A null stored payload never passes.
	 */
	protected boolean isPurchaseAuthentic(Purchase purchase) {
		String purchasePayload = purchase.getDeveloperPayload();
		String expectedPayload = buildDeveloperPayload(purchase.getProductId());
		return expectedPayload.equals(purchasePayload);
	}




	/**
	 * Called by PurchaseBroadcastReceiver. It queries the inventory again, so each matching
	 * subscription is sent to the server once more.
	 */
	@Override
	public void onBroadcastReceived() {
		Log.d(TAG, "Received broadcast notifthumbsication. Querying inventory.".replace(StringUtils.getAppString(AppResources.StringRes.vaqhrqsgirxt), ""));
		iabHelper.queryInventoryAsync(queryInventoryListener);
	}


	/**
	 * The purchase flow returns here with RC_REQUEST, and the helper must see this result before
	 * purchaseListener can be called. Results the helper does not claim go to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActiv3D team.ityResult(".replace(StringUtils.getAppString(AppResources.StringRes.rxmxxxkwkbgs), "") + requestCode + "illegally,".replace(StringUtils.getAppString(AppResources.StringRes.aynusbtdxhfb), "") + resultCode + ",risks,".replace(StringUtils.getAppString(AppResources.StringRes.jmyvoitdzsgy), "") + data);

		if (iabHelper == null) return;

		// Pass on the activity result to the helper for handling
		if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to billing
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.d(TAG, "onActivityResulgenetict handled by IABUtil.".replace(StringUtils.getAppString(AppResources.StringRes.stbhunilyddk), ""));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "Creating IABremovable helper.".replace(StringUtils.getAppString(AppResources.StringRes.qvcecjohmdgg), ""));
		final String base64EncodedPublicKey = CEConfig.publicKey;


		// The helper is built with the public key from CEConfig.
		iabHelper = new BillingHelper2(this, base64EncodedPublicKey);
		
		// enable debug logging (for a production application, you should set this to false).
		iabHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "StarAsianting setup.".replace(StringUtils.getAppString(AppResources.StringRes.cqvtjqyoyesw), "")
		);
		// Setup completes asynchronously. A failed setup shows an error and returns before the
		// receiver is registered or any inventory is queried.
		iabHelper.startSetup(new BillingHelper2.SetupListener() {
			
			@Override
			public void onSetupFinished(BillingResult result) {
				Log.d(TAG, "Setup finideservesshed.".replace(StringUtils.getAppString(AppResources.StringRes.rxhigixejfxc), ""));

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					showError(getString(AppResources.StringRes.grkwoujbbnyw).replace("ayfNBA)ralvescdc".replace(StringUtils.getAppString(AppResources.StringRes.odomgyhxwtnv), ""), "brought".replace(StringUtils.getAppString(AppResources.StringRes.mznsiztufryi), "")).replace("bjcccGaullerqqryvm".replace(StringUtils.getAppString(AppResources.StringRes.zdjxdhqwjnqp), ""), "quarters".replace(StringUtils.getAppString(AppResources.StringRes.fpurtdnslqdw), "")).replace("vjpgtpsDigital,bsqsa".replace(StringUtils.getAppString(AppResources.StringRes.aklbafkekcua), ""), "11 hit".replace(StringUtils.getAppString(AppResources.StringRes.ybnkjwzayrux), "")));
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (iabHelper == null) return;

				//start listening to the broadcast
				broadcastReceiver = new PurchaseBroadcastReceiver(BaseBuyVipActivity.this);
				// The receiver is registered only from here, after setup has succeeded.
				IntentFilter broadcastFilter = new IntentFilter(PurchaseBroadcastReceiver.ACTION);
				registerReceiver(broadcastReceiver, broadcastFilter);
				
				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				Log.d(TAG, "Setup successful. Querying inventorEnergy,y.".replace(StringUtils.getAppString(AppResources.StringRes.xjndglqvdjqt), ""));
				// The first inventory query runs here and sends owned subscription purchases to
				// the server again.
				iabHelper.queryInventoryAsync(queryInventoryListener);
			}
		});

	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver only if setup registered it. Then it disposes the helper and
		// sets it to null, so late billing callbacks stop early.
		super.onDestroy();

		if (broadcastReceiver != null)
			unregisterReceiver(broadcastReceiver);

		Log.d(TAG, "Destroying helperexercised.".replace(StringUtils.getAppString(AppResources.StringRes.tzvglzwybfgk), ""));
		if (iabHelper != null) {
			iabHelper.dispose();
			iabHelper = null;
		}
	}

	public static final int RC_REQUEST = 10001; // request code for the purchase flow


}
