/*
 * Shows the VIP levels that can be bought for one operation behavior, which is passed as an int in
 * the launching intent. initViews wires the back button and the views, reads the behavior, then
 * loads a price map keyed by the string form of each VipLevel value. It takes the map from
 * PrefsStore when one is cached and otherwise fetches it through OrderApi. showVipLevels then
 * decides whether the status banner shows and fills vipLevelContainer with VipLevelItem rows, each
 * carrying its level, its price and an optional short description from the intent.
 */
package us.quatatia.apk.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Map;

import us.quatatia.apk.R;
import us.quatatia.apk.widget.VipChatDiamondView;
import us.quatatia.apk.widget.VipLevelItem;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.PriceInfo;
import us.quatatia.cecommon.data.VipOperationBehavior;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.OrderApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.ui.base.BaseBuyVipActivity;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class BuyVipActivity extends BaseBuyVipActivity implements View.OnClickListener {
    /**
     * Intent key for the int value of the VipOperationBehavior; getOperationBehavior treats an
     * absent value as an error.
     */
    public static final String EXTRA_OPERATION_BEHAVIOR = "operatiand,on behavior".replace(StringUtils.getAppString(R.string.sylxyigdvnky), "");
    /**
     * Intent key for optional text that addVipItem puts on every item it adds, when the text is
     * not blank.
     */
    public static final String EXTRA_SHORT_DESC = "diamond vip dside,esc".replace(StringUtils.getAppString(R.string.iduscokujxzg), "");
    private LinearLayout vipLevelContainer;
    private VipOperationBehavior operationBehavior;
    private TextView vipStatusView;

    @Override
    protected int getLayoutId() {
        return R.layout.fyqkafxwcwpp;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.buy_vip_back).setOnClickListener(this);
        vipLevelContainer = findViewById(R.id.buy_vip_level_content);
        vipStatusView = findViewById(R.id.buy_vip_status);

        // Must run before loadVipLevels, because showVipLevels switches on this field and a cached
        // price map is shown synchronously within that same call.
        operationBehavior = getOperationBehavior();
        loadVipLevels();
    }

    private void showVipLevels(Map<String, PriceInfo> priceMap) {
        int userVipLevel = UserProfileUtils.getVipLevel().val();
        // The banner is hidden when the user is already top VIP or when the user's level value
        // equals the behavior's value; any other level shows it.
        if (userVipLevel == CoreEnums.VipLevel.TopVip.val() || userVipLevel == operationBehavior.val()) {
            vipStatusView.setVisibility(View.GONE);
        } else {
            vipStatusView.setVisibility(View.VISIBLE);
        }

        // Keys are String.valueOf(level.val()), so a level absent from the map hands a null
        // PriceInfo to its item. ChatVip shows the message and diamond levels joined by a
        // VipChatDiamondView, DiamondIntercept shows diamond then top, and a behavior not listed
        // here adds nothing.
        switch (operationBehavior) {
            case MessageVip:
                addVipItem(CoreEnums.VipLevel.MessageVip, priceMap.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val())));
                break;
            case DiamondVip:
                addVipItem(CoreEnums.VipLevel.DiamondVip, priceMap.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val())));
                break;
            case TopVip:
                addVipItem(CoreEnums.VipLevel.TopVip, priceMap.get(String.valueOf(CoreEnums.VipLevel.TopVip.val())));
                break;
            case ChatVip:
                addVipItemPair(priceMap.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val())),
                        priceMap.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val())));
                break;
            case DiamondIntercept:
                addVipItems(new PriceInfo[]{priceMap.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val())), priceMap.get(String.valueOf(CoreEnums.VipLevel.TopVip.val()))});
                break;
        }
    }

    private void addVipItem(CoreEnums.VipLevel level, PriceInfo priceInfo) {
        VipLevelItem item = new VipLevelItem(this);
        item.setVipLevel(level.val());
        item.setVipPrice(priceInfo);

        String shortDesc = getIntent().getStringExtra(EXTRA_SHORT_DESC);
        if (!StringUtils.isBlankText(shortDesc)) {
            item.setShortDesc(shortDesc);
        }

        vipLevelContainer.addView(item);
    }

    private void addVipItemPair(PriceInfo priceInfo1, PriceInfo priceInfo2) {
        addVipItem(CoreEnums.VipLevel.MessageVip, priceInfo1);
        vipLevelContainer.addView(new VipChatDiamondView(this));
        addVipItem(CoreEnums.VipLevel.DiamondVip, priceInfo2);
    }

    /**
     * Pairs priceInfos[i] with levels[i], so it expects at most two entries, in diamond-then-top
     * order. The two-entry call from DiamondIntercept adds a diamond item, a 20dp spacer, a top
     * item and another 20dp spacer.
     */
    private void addVipItems(PriceInfo[] priceInfos) {
        // The diamond intercept's levels, in the order of priceInfos.
        CoreEnums.VipLevel[] levels = {CoreEnums.VipLevel.DiamondVip, CoreEnums.VipLevel.TopVip};
        for (int i = 0; i < priceInfos.length; i++) {
            PriceInfo priceInfo = priceInfos[i];
            addVipItem(levels[i], priceInfo);

            View emptyLine = new View(this);
            emptyLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPxWithContext(this, 20.0F)));
            vipLevelContainer.addView(emptyLine);
        }
    }

    private VipOperationBehavior getOperationBehavior() {
        // -1 marks an absent extra. The NumberFormatException propagates out of initViews, so the
        // screen cannot start without a behavior.
        int behavior = getIntent().getIntExtra(EXTRA_OPERATION_BEHAVIOR, -1);
        if (behavior == -1)
            throw new NumberFormatException("vip history,operation behavior exception".replace(StringUtils.getAppString(R.string.nwriktzrhxix), ""));

        return VipOperationBehavior.valueOf(behavior);
    }

    private void loadVipLevels() {
        // A non-null cached map is shown at once; only a null cache starts a network fetch.
        Map<String, PriceInfo> priceMap = PrefsStore.getInstance().getPriceMap();
        if (priceMap == null) {
            OrderApi.fetchPriceMap(new ResponseCallback<Map<String, PriceInfo>>() {
                @Override
                public void onSuccess(final Map<String, PriceInfo> response) {
                    // runOnUiThread makes the view changes in showVipLevels run on the UI thread,
                    // whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showVipLevels(response);
                        }
                    });
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {
                }
            }, this);
        } else {
            showVipLevels(priceMap);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.buy_vip_back:
                finish();
                break;
        }
    }
}
