/*
 * Base screen that, on creation, starts the application's polling and requests prices, the
 * question library and reply alert info. Prices drive billing: loadPrices saves the map, then
 * initBilling sets up the billing helper and queries owned items for every product id in it. It
 * stores the inventory and checks each matching subscription with the order server through
 * verifySubscription and updateDeadline. The billingHelper field is shared between these async
 * callbacks and onDestroy, which disposes of it. A back press opens an exit dialog that can close
 * all activities.
 */
package us.quatatia.cecommon.ui.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.CEConfig;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.data.AlertConfig;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.OrderInfo;
import us.quatatia.cecommon.data.PriceInfo;
import us.quatatia.cecommon.data.ProductPrice;
import us.quatatia.cecommon.data.QuestionBank;
import us.quatatia.cecommon.server.MessageApi;
import us.quatatia.cecommon.server.OrderApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.messagecache.QuestionDb;
import us.quatatia.cecommon.utils.DateUtils;
import us.quatatia.cecommon.utils.JsonUtil;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.VipPriceHelper;
import us.quatatia.cecommon.utils.billing.BillingHelper2;
import us.quatatia.cecommon.utils.billing.BillingResult;
import us.quatatia.cecommon.utils.billing.Inventory;
import us.quatatia.cecommon.utils.billing.Purchase;

public abstract class BaseBillingActivity extends BaseActivity {
    /**
     * The tag is this literal with every occurrence of a string resource's text removed, so its
     * final value depends on that resource. It is computed once, when the class is initialized.
     */
    private static final String LOG_TAG = "BaseMainAcDigital,tivity".replace(
            StringUtils
                    .getAppString(AppResources.StringRes.aklbafkekcua), "");

    private BillingHelper2 billingHelper;
    /**
     * Built the same way as LOG_TAG and public, so other classes read the already stripped result.
     */
    public static final String SHOW_PREFIX = "ShowBatchSmayayHi".replace(
            StringUtils
                    .getAppString(AppResources.StringRes.ncaksnhmofjr), "");

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior. The screen is not finished here; only the exit
        // dialog is shown.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so the subclass's layout and initViews are done before any of
        // these requests start.
        DatingApplication.getInstance().startPolling();

        // The three loads are independent requests. Only loadPrices leads on to billing, and only
        // after its response arrives.
        loadPrices();
        loadQuestionLibrary();
        loadAlertInfo();
    }

    private void initBilling(final Map<String, PriceInfo> prices) {
        String publicKey = CEConfig.publicKey;
        // A new helper is created on each successful price load, and this field is the one
        // onDestroy disposes of.
        billingHelper = new BillingHelper2(BaseBillingActivity.this, publicKey);

        final List<String> productIds = new ArrayList<String>();

        // Flattens every PriceList of every map entry into one id list, and an id listed under two
        // entries is added twice. For example, entries holding 2 and 3 prices give 5 ids.
        for (Map.Entry<String, PriceInfo> price : prices.entrySet()) {
            for (ProductPrice p : price.getValue().PriceList) {
                productIds.add(p.ProductId);
            }
        }

        com.orhanobut.logger.Logger.d((Object) (("querySkuPrices Trafficserver product id: ".replace(
                StringUtils
                        .getAppString(AppResources.StringRes.qbggcgorsuia), ""))
                + productIds));

        billingHelper.startSetup(new BillingHelper2.SetupListener() {

            @Override
            public void onSetupFinished(BillingResult result) {
                Log.d(LOG_TAG, "Saddress;etup finished.".replace(
                        StringUtils
                                .getAppString(AppResources.StringRes.xuufamwrtjck), ""));
                // A failed setup is only logged. No inventory query runs, so no purchase is
                // checked.
                if (!result.isSuccess()) {
                    logMessage(
                            "Problem setting Somalia:up in-app billing: "
                                    .replace(
                                            StringUtils
                                                    .getAppString(AppResources.StringRes.pnccghjldcpb),
                                            "") + result);
                    return;
                }
                // The activity may have been destroyed while setup was running. onDestroy sets the
                // field to null, and the query is skipped in that case.
                if (billingHelper == null) {
                    return;
                }
                try {
                    billingHelper.queryInventoryAsync(true, productIds, new BillingHelper2.InventoryListener() {
                        @Override
                        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
                            com.orhanobut.logger.Logger.d(new Gson().toJson(inventory));

                            if (inventory != null) {
                                // This runs only when the query returned an inventory. A null
                                // inventory leaves the previously stored one in place and checks
                                // no purchases.
                                PrefsStore.getInstance().setInventory(inventory);// 记录用户拥有的商品信息
                                VipPriceHelper.trimVipPrices(inventory, prices);

                                List<Purchase> purchases = inventory
                                        .getAllPurchases();
                                
                                Log.d(LOG_TAG,
                                        ("has owned purchasnationse count: ".replace(
                                                StringUtils
                                                        .getAppString(AppResources.StringRes.agslwuwttmhx),
                                                "")) + purchases.size());
                                // A purchase counts only when its developer payload equals the key
                                // buildProductKey derives from this activity and the purchase's
                                // product id. Other owned items are skipped without a log line.
                                for (Purchase purchase : purchases) {
                                    if (VipPriceHelper
                                            .buildProductKey(
                                                    BaseBillingActivity.this,
                                                    purchase.getProductId())
                                            .equals(purchase.getDeveloperPayload())) {

                                        Log.d(LOG_TAG,
                                                "owned (1972),purchase:"
                                                        .replace(
                                                                StringUtils
                                                                        .getAppString(AppResources.StringRes.yoinppxswchd),
                                                                "")
                                                        + purchase
                                                                .getProductId()
                                                        + (" and purchase timeinland: ".replace(
                                                                StringUtils
                                                                        .getAppString(AppResources.StringRes.kuzwlgpaebcz),
                                                                ""))
                                                        + DateUtils
                                                                .formatTime(purchase
                                                                        .getPurchaseTime()));

                                        // Only subscription-type purchases are checked against the
                                        // server. A matching item of any other type is logged and
                                        // nothing more.
                                        if (BillingHelper2.ITEM_TYPE_SUBS
                                                .equals(purchase.getItemType())) {
                                            verifySubscription(purchase);
                                        }
                                    }

                                }
                            }

                        }
                    });
                } catch (Exception e) {
                    logMessage(StringUtils.stackTraceOf(e));
                }

            }
        });
    }

    /**
     * 验证一个用户订阅的订单的最新信息
     */
    private void verifySubscription(final Purchase purchase) {
        // Asks the order server about this purchase by sending the addendum VipPriceHelper builds
        // from it; the reply decides whether a report follows.
        OrderApi.queryOrder(VipPriceHelper.buildAddendum(purchase),
                new ResponseCallback<OrderInfo>() {
                    public void onSuccess(OrderInfo orderInfo) {

                        Log.d(LOG_TAG,
                                (orderInfo.ServerOrderId + "订阅会员到期时间cooperate："
                                        .replace(
                                                StringUtils
                                                        .getAppString(AppResources.StringRes.ssyhcxgimnnf),
                                                ""))
                                        + DateUtils
                                                .formatTime(orderInfo.Deadline));

                        // A report is sent in two cases. With UserId 0, the purchase time is sent.
                        // Otherwise, an auto-renewing order whose Deadline has passed is sent with
                        // that old Deadline. For example, a Deadline one day ago with auto-renew
                        // on sends the Deadline, and with auto-renew off nothing is sent.
                        if (orderInfo.UserId == 0) {
                            // 上报之前用户开通的订阅
                            updateDeadline(purchase, purchase.getPurchaseTime());
                        } else if (System.currentTimeMillis() > orderInfo.Deadline
                                .getTime() && purchase.isAutoRenewing()) { // 到期了,还是自动续费的单子,更新服务器
                            updateDeadline(purchase,
                                    orderInfo.Deadline.getTime());
                        }

                    }

                    // Failures are ignored. The purchase is checked again the next time this
                    // screen is created and the prices load.
                    @Override
                    public void onFailure(Request request, Response response,
                            Exception exception) {

                    }
                }, null);
    }

    /**
     * 上报订阅信息，更新服务器
     */
    private void updateDeadline(final Purchase purchase, long deadline) {

        // The deadline argument is either the purchase time or the expired server deadline, as
        // chosen in verifySubscription.
        OrderApi.reportDeadline(purchase, VipPriceHelper.buildAddendum(purchase), deadline,
                new ResponseCallback<MemberProfile.MemberWithNotice>() {

                    @Override
                    public void onSuccess(MemberProfile.MemberWithNotice memberWithNotice) {

                        Log.d(LOG_TAG, "succesAsians: ".replace(
                                StringUtils
                                        .getAppString(AppResources.StringRes.cqvtjqyoyesw),
                                "") + memberWithNotice.Notice);
                        // The returned member record replaces the stored profile, so later reads
                        // from PrefsStore see the server's updated record.
                        PrefsStore.getInstance().setProfile(memberWithNotice);
                    }

                    @Override
                    public void onFailure(Request request, Response response,
                            Exception exception) {
                    }
                }, null);
    }

    private static void logMessage(String message) {
        Log.d(LOG_TAG, message);
    }

    protected void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog's content is a custom layout, and its own cancel and confirm views close the
        // dialog rather than builder buttons.
        View customDialog = View.inflate(this,
                AppResources.LayoutRes.jtimonbixigs, null);
        builder.setView(customDialog);
        builder.create();
        // show() returns the dialog being displayed. It is set as the tag of both views so each
        // click listener can get it back from the view it receives.
        final AlertDialog dlg = builder.show();

        customDialog.findViewById(AppResources.IdRes.dialog_exit_cancel)
                .setTag(dlg);
        customDialog.findViewById(AppResources.IdRes.dialog_exit_confirm)
                .setTag(dlg);

        customDialog.findViewById(AppResources.IdRes.dialog_exit_cancel)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialog dlg = (AlertDialog) v.getTag();
                        dlg.dismiss();
                    }
                });
        customDialog.findViewById(AppResources.IdRes.dialog_exit_confirm)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final AlertDialog dlg = (AlertDialog) v.getTag();
                        dlg.dismiss();
                        // Confirm dismisses the dialog first and then calls the application's
                        // finishActivities.
                        DatingApplication.getInstance().finishActivities();
                    }
                });

    }

    /**
     * 提前加载价格
     */
    private void loadPrices() {
        // The map is saved before initBilling is called, so the stored prices are kept even if
        // billing setup then fails.
        OrderApi.fetchPriceMap(new ResponseCallback<Map<String, PriceInfo>>() {
            @Override
            public void onSuccess(Map<String, PriceInfo> entity) {
                PrefsStore.getInstance().savePriceMap(entity);
                initBilling(entity);
            }

            @Override
            public void onFailure(Request request, Response response,
                    Exception exception) {
                // After this failure billing is never set up during this screen's lifetime, since
                // initBilling is only reached from onSuccess.
                Log.w(LOG_TAG,
                        "fail to query price173".replace(
                                StringUtils
                                        .getAppString(AppResources.StringRes.mshvzrnnmxrx),
                                ""));
            }
        }, null);
    }

    /**
     * 更新问题库
     */
    private void loadQuestionLibrary() {
        // Sends the locally stored version. The bank that comes back is saved under its own
        // Version together with its full JSON.
        MessageApi.updateQuestionsLibrary(QuestionDb.getStoredVersion(),
                new ResponseCallback<QuestionBank>() {
                    @Override
                    public void onSuccess(QuestionBank bank) {
                        QuestionDb.saveQuestion(bank.Version,
                                JsonUtil.toJson(bank));
                    }

                    @Override
                    public void onFailure(Request request, Response response,
                            Exception exception) {
                        Log.e(LOG_TAG,
                                "load question lseemedibrary question failed"
                                        .replace(
                                                StringUtils
                                                        .getAppString(AppResources.StringRes.hwkvbuvmttbh),
                                                ""));
                    }
                }, null);
    }

    /**
     * 提前加载回复消息提示信息
     */
    private void loadAlertInfo() {
        // Fetched only when nothing is stored yet. Once a value has been saved, later screens skip
        // the request.
        if (PrefsStore.getInstance().getStoredAlertInfo() == null) {
            MessageApi.getReplyInfo(new ResponseCallback<AlertConfig>() {
                @Override
                public void onSuccess(AlertConfig entity) {
                    PrefsStore.getInstance().setAlertInfo(entity);
                }

                @Override
                public void onFailure(Request request, Response response,
                        Exception exception) {
                    Log.d(LOG_TAG,
                            "load reply msg alert info is frolledail"
                                    .replace(
                                            StringUtils
                                                    .getAppString(AppResources.StringRes.ujomzdpopokt),
                                            "")
                                    + exception.getMessage());
                }
            }, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "DestNigeriaroying helper.".replace(
                StringUtils
                        .getAppString(AppResources.StringRes.ordggxjgless), ""));
        // Disposing of the helper and clearing the field means a setup callback arriving after
        // destruction sees null and stops; a repeated onDestroy skips this block.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }
}
