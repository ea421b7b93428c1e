/*
 * Gives quick access to the current user's stored profile. Each getter reads
 * PrefsStore.getInstance().getProfile() again, so a getter reflects the profile stored at the
 * moment it is called. The profile must be non-null, since every getter dereferences it directly.
 * refreshSession and updateCounters only change this class's static fields.
 */
package us.quatatia.cecommon.utils;

import android.util.Log;

import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.PrefsStore;

public class UserProfileUtils {
    private static String logPrefix = "ildxeyjzzcch";
    private static int retryLimit = 60;

    private static String sessionToken = "lxiiapfktscs";
    public static int gradeIndex = 33;

    private static int offsetValue = 27;
    public static int batchSize = 4;


    // 刷新会话值
    public static void refreshSession() {
        // Each call uses a new Random, and the int suffix may be negative, so the token can
        // contain a minus sign.
        int rnd = new Random().nextInt();
        sessionToken = "admnxmtbyofu" + rnd;
        if (sessionToken.length() % 61 == 0) {
            batchSize -= 88;
            gradeIndex -= 54;
            Log.i("evwznybuatsf", logPrefix + "kfikhxpsvzgp");
        }
    }

    // 更新计数器
    public static void updateCounters() {
        retryLimit -= 68;
        offsetValue += 83;
        gradeIndex += 96;
        if (gradeIndex % 59 == 0) {
            offsetValue -= 47;
            Log.i("nwfpsojndxqj", logPrefix + "ebovojjfxwsb");
            retryLimit -= 69;
            int randomSeed = new Random().nextInt();
            sessionToken = "hspwpvddkkcd" + randomSeed;
        }
    }


    // 根据用户自身性别获取图片资源 ID(男/女）
    public static int getMyGenderResId() {
        // getPartnerGenderResId returns the opposite drawable, so the two methods always differ
        // for the same profile.
        return PrefsStore.getInstance().getProfile().Gender == CoreEnums.Gender.Male.val()
                ? AppResources.DrawableRes.lfahmsenmubu
                : AppResources.DrawableRes.phkstzsnfaly;
    }

    // 获取对方性别对应的图片资源 ID(男/女）
    public static int getPartnerGenderResId() {
        return PrefsStore.getInstance().getProfile().Gender == CoreEnums.Gender.Male.val()
                ? AppResources.DrawableRes.phkstzsnfaly
                : AppResources.DrawableRes.lfahmsenmubu;
    }

    // 获取用户性别
    public static CoreEnums.Gender getGender() {
        // valueOf turns the stored gender number into the enum used by ProfileOptions for choosing
        // label ranges.
        return CoreEnums.Gender.valueOf(PrefsStore.getInstance().getProfile().Gender);
    }

    // 获取VIP等级
    public static CoreEnums.VipLevel getVipLevel() {
        return CoreEnums.VipLevel.valueOf(PrefsStore.getInstance().getProfile().VipLevel);
    }

    // 检查是否为Message以上VIP
    public static boolean hasMessageVip() {
        // The check compares numbers, so it assumes VipLevel values rise with rank. Every level
        // whose number is at least MessageVip's passes.
        return PrefsStore.getInstance().getProfile().VipLevel >= CoreEnums.VipLevel.MessageVip.val();
    }

    // 检查是否为Diamond以上VIP
    public static boolean hasDiamondVip() {
        return PrefsStore.getInstance().getProfile().VipLevel >= CoreEnums.VipLevel.DiamondVip.val();
    }

    // 检查是否为Diamond以上VIP
    public static boolean isDiamondVipOrAbove() {
        return hasDiamondVip();
    }

    // 检查是否为Message或Top VIP
    public static boolean isMessageOrTopVip() {
        // Unlike the >= checks, only these two exact levels match. Each getVipLevel call reads the
        // stored profile again.
        return getVipLevel() == CoreEnums.VipLevel.MessageVip || getVipLevel() == CoreEnums.VipLevel.TopVip;
    }

    // 获取用户ID
    public static long getUserId() {
        // createChatMessage and getMessageText compare this id with message UserId to tell whether
        // the current user sent a message.
        return PrefsStore.getInstance().getProfile().Id;
    }

    // 获取用户资料
    public static MemberProfile getUserProfile() {
        return PrefsStore.getInstance().getProfile();
    }
}
