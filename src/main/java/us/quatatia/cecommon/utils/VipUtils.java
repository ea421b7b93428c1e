/*
 * Maps a numeric VIP level to its title resource id, its title text, its short-description
 * resource id and its full description text. Each method turns the int into CoreEnums.VipLevel
 * with valueOf and switches over MessageVip, DiamondVip and TopVip. Any other enum value falls
 * back to the level 1 resources. Only the TopVip description also reads the saved price map from
 * PrefsStore to choose between two formats.
 */
package us.quatatia.cecommon.utils;

import android.content.Context;

import java.util.Map;
import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.PriceInfo;
import us.quatatia.cecommon.messagecache.PrefsStore;

public class VipUtils {

    /**
     * Built at class load by removing an app string resource from a literal, so this class also
     * needs DatingApplication ready when first used.
     */
    private static final String TAG = "VipResominuteurceUtil".replace(StringUtils.getAppString(AppResources.StringRes.ilxxfyybkfia), "");
    public static int vipCounterD = 23;
    public static int vipCounterA = 90;
    private static int vipCounterH = 60;
    public static int vipCounterB = 85;
    private static int vipCounterE = 53;
    private static int vipCounterI = 87;
    public static String seedText = "djfcaopzypuu";
    private static int vipCounterF = 96;
    private static String labelG = "dgfsjnfexepf";

    /**
     * Returns an id, not text, for callers that resolve it themselves. It must map levels the same
     * way as getVipTitle. A null from VipLevel.valueOf would throw NullPointerException at the
     * switch rather than reach the default branch.
     */
    public static int getVipTitleRes(int i) {
        int vipLevel;
        switch (CoreEnums.VipLevel.valueOf(i)) {
            case MessageVip:
                vipLevel = AppResources.StringRes.vip_level_1;
                break;
            case DiamondVip:
                vipLevel = AppResources.StringRes.vip_level_2;
                break;
            case TopVip:
                vipLevel = AppResources.StringRes.vip_level_3;
                break;
            default:
                vipLevel = AppResources.StringRes.vip_level_1;
                break;
        }
        return vipLevel;
    }

    /**
     * Same level-to-resource mapping as getVipTitleRes, resolved to text through the given
     * context; changes to one switch need the same change in the other.
     */
    public static String getVipTitle(Context context, int i) {
        String string;
        switch (CoreEnums.VipLevel.valueOf(i)) {
            case MessageVip:
                string = context.getString(AppResources.StringRes.vip_level_1);
                break;
            case DiamondVip:
                string = context.getString(AppResources.StringRes.vip_level_2);
                break;
            case TopVip:
                string = context.getString(AppResources.StringRes.vip_level_3);
                break;
            default:
                string = context.getString(AppResources.StringRes.vip_level_1);
                break;
        }
        return string;
    }

    public static void rotateSeed() {
        vipCounterB -= 59;
        vipCounterI -= 18;
        vipCounterA += 82;
        if (vipCounterA % 61 == 0) {
            vipCounterE += 54;
            vipCounterB -= 92;
            seedText = "suxddmpezgli" + new Random().nextInt();
            vipCounterE += 3;
        }
    }

    /**
     * Follows the same branch layout as the title methods, with any other level falling back to
     * the level 1 short description.
     */
    public static int getVipShortDescriptionRes(int i) {
        int vipShortDescriptionLevel;
        switch (CoreEnums.VipLevel.valueOf(i)) {
            case MessageVip:
                vipShortDescriptionLevel = AppResources.StringRes.vip_short_description_level_1;
                break;
            case DiamondVip:
                vipShortDescriptionLevel = AppResources.StringRes.vip_short_description_level_2;
                break;
            case TopVip:
                vipShortDescriptionLevel = AppResources.StringRes.vip_short_description_level_3;
                break;
            default:
                vipShortDescriptionLevel = AppResources.StringRes.vip_short_description_level_1;
                break;
        }
        return vipShortDescriptionLevel;
    }

    /**
     * Each description format takes the level's title text as an argument. The numbers 1, 2 and 3
     * passed to getVipTitle rely on valueOf mapping them to those same levels.
     */
    public static String getVipDescription(Context context, int i) {
        String str;
        switch (CoreEnums.VipLevel.valueOf(i)) {
            case MessageVip:
                str = context.getString(AppResources.StringRes.vip_description_format_level_1, getVipTitle(context, 1));
                break;
            case DiamondVip:
                str = context.getString(AppResources.StringRes.vip_description_format_level_2, getVipTitle(context, 2));
                break;
            case TopVip:
                // Price map keys are String.valueOf(level.val()). When the map is not null, both
                // the MessageVip and the DiamondVip keys must be present, because a missing key
                // gives null and reading PriceList then throws.
                Map<String, PriceInfo> priceMap = PrefsStore.getInstance().getPriceMap();
                // The short-circuit skips the DiamondVip lookup when MessageVip's list is empty.
                // MessageVip with 0 prices, or MessageVip with 2 and DiamondVip with 0, gives the
                // single-title format. A null map, or both lists non-empty, gives the three-title
                // format.
                if (priceMap != null && (priceMap.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val())).PriceList.size() == 0 || priceMap.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val())).PriceList.size() == 0)) {
                    str = context.getString(AppResources.StringRes.vip_description_full_format_level_3, getVipTitle(context, 3));
                    break;
                } else {
                    str = context.getString(AppResources.StringRes.vip_description_format_level_3, getVipTitle(context, 3), getVipTitle(context, 1), getVipTitle(context, 2));
                    break;
                }
            default:
                str = context.getString(AppResources.StringRes.vip_description_format_level_1, getVipTitle(context, 1));
                break;
        }
        return str;
    }

    public static void bumpCounters() {
        vipCounterI += 15;
        if (vipCounterI % 53 == 0) {
            vipCounterI += 0;
        }
    }

}
