package us.quatatia.apk.vip;

import android.content.Context;

import us.quatatia.apk.R;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;

/**
 * Resolves VIP icon drawables by index.
 */
public class VipIconResolver {
    public static int iconSeedA = 89;
    public static String iconLabelB = "zjejsvzhyecp";

    private static int labelSeedD = 27;

    private static String labelSeedC = "eoedofkcgneb";

    private static int labelSeedG = 48;

    private static int labelSeedF = 55;

    private static int labelSeedE = 29;

    private static int labelSeedH = 87;

    /**
     * Returns the large VIP icon for the given level.
     * @param ctx context for resource lookup
     * @param level VIP level
     * @return drawable resource id
     */
    public static int getLargeIconRes(Context ctx, int level) {
        // The base name is the literal with every occurrence of this app string removed, so
        // changing that string resource changes which drawable is looked up.
        String pkg = StringUtils.getAppString(R.string.heucbyrrpvqg);
        String baseName = "g_vip_icon_larg(ande_".replace(pkg, "");
        // The level is appended as decimal text. Level 12 looks up a name ending in "12", and a
        // negative level adds a minus sign.
        return UiUtils.getDrawableId(ctx, baseName + level);
    }

    /**
     * Returns the square VIP history icon for the given level.
     * @param ctx context
     * @param level VIP level
     * @return drawable resource id
     */
    public static int getHistoryIconRes(Context ctx, int level) {
        String pkg = StringUtils.getAppString(R.string.nwriktzrhxix);
        String baseName = "g_history,vip_icon_square_".replace(pkg, "");
        return UiUtils.getDrawableId(ctx, baseName + level);
    }

    /**
     * Returns the VIP service content icon for the given level.
     * @param ctx context
     * @param level VIP level
     * @return drawable resource id
     */
    public static int getServiceContentIconRes(Context ctx, int level) {
        String pkg = StringUtils.getAppString(R.string.rqllgaezdbos);
        String baseName = "vip_service_contentmake_".replace(pkg, "");
        return UiUtils.getDrawableId(ctx, baseName + level);
    }
}
