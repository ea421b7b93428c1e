/*
 * Static builders of Intents for the VIP purchase, VIP detail, profile list and photo viewer
 * screens. The purchase variants all go through createVipIntent with a VipOperationBehavior value.
 * The list variants go through two private builders that set ProfileListActivity's mode and start
 * index plus either user arrays or converted profiles. Most builders also call tickVipCounter,
 * which changes only a static counter and leaves the returned Intent as it is.
 */
package us.quatatia.apk.vip;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.ui.activity.BuyVipActivity;
import us.quatatia.apk.ui.activity.PhotoViewerActivity;
import us.quatatia.apk.ui.activity.ProfileListActivity;
import us.quatatia.apk.ui.activity.VipDetailActivity;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.Photo;
import us.quatatia.cecommon.data.VipOperationBehavior;
import us.quatatia.cecommon.ui.activity.photo.ViewPhotosActivity2;
import us.quatatia.cecommon.utils.ProfileConverter;

/**
 * Static helpers that build Intents for the VIP purchase, profile list and photo screens.
 */
public class VipIntentFactory {
    public static int vipIndexA = 84;

    public static int vipCounterB = 44;
    public static String vipTagD = "hhpgivhcwvnu";
    public static int vipIndexC = 27;

    private static String vipTagE = "cwgxjzbdgtfo";
    
    /**
     * Mode 2 carries three parallel arrays: userIds[i], names[i] and icons[i] all come from
     * users[i], so they share order and length; two users give arrays of length 2, and an empty
     * list gives empty arrays.
     */
    private static Intent buildUserListIntent(Context ctx, List<BodyShow> users, int startIdx) {
        Intent intent = new Intent(ctx, ProfileListActivity.class);
        intent.putExtra(ProfileListActivity.EXTRA_MODE, 2);
        intent.putExtra(ProfileListActivity.EXTRA_INDEX, startIdx);
        tickVipCounter();
        
        long[] userIds = new long[users.size()];
        tickVipCounter();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> icons = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            BodyShow u = users.get(i);
            userIds[i] = u.UserId;
            names.add(u.UserName);
            icons.add(u.HeadIcon);
        }
        intent.putExtra(ProfileListActivity.EXTRA_USER_IDS, userIds);
        tickVipCounter();
        intent.putStringArrayListExtra(ProfileListActivity.EXTRA_USER_NAMES, names);
        intent.putStringArrayListExtra(ProfileListActivity.EXTRA_HEAD_ICONS, icons);
        return intent;
    }

    public static Intent createVipIntent(Context ctx, VipOperationBehavior behavior) {
        Intent intent = new Intent(ctx, BuyVipActivity.class);
        // The behavior is stored as its val() integer, so the receiving activity reads an int, not
        // the enum.
        intent.putExtra(BuyVipActivity.EXTRA_OPERATION_BEHAVIOR, behavior.val());
        tickVipCounter();
        return intent;
    }

    public static Intent createDiamondInterceptIntent(Context ctx, int headLine) {
        Intent intent = createVipIntent(ctx, VipOperationBehavior.DiamondIntercept);
        tickVipCounter();
        // headLine is resolved to text here, so it must be a string resource id; the purchase
        // screen receives the finished string.
        intent.putExtra(BuyVipActivity.EXTRA_SHORT_DESC, ctx.getString(headLine));
        return intent;
    }

    private static Intent buildMomentPreviewIntent(Context ctx, List<MemberProfile> profs, int startIdx) {
        Intent intent = new Intent(ctx, ProfileListActivity.class);
        // Mode 1 carries converted profiles, where mode 2 in buildUserListIntent carries user id,
        // name and icon arrays.
        intent.putExtra(ProfileListActivity.EXTRA_MODE, 1);
        tickVipCounter();
        intent.putExtra(ProfileListActivity.EXTRA_INDEX, startIdx);
        tickVipCounter();
        
        // The raw ArrayList lets the converted profiles go to putParcelableArrayListExtra without
        // a typed element declaration; the order matches profs.
        ArrayList convertedProfiles = new ArrayList<>();
        for (MemberProfile p : profs) {
            convertedProfiles.add(ProfileConverter.toProfile(p));
        }
        intent.putParcelableArrayListExtra(ProfileListActivity.EXTRA_PROFILES, convertedProfiles);
        return intent;
    }

    public static Intent createChatVipIntent(Context ctx) {
        return createVipIntent(ctx, VipOperationBehavior.ChatVip);
    }

    /**
     * Each call subtracts 5, for example 44 becomes 39; a result that is a multiple of 75 gets 8
     * added.
     */
    public static void tickVipCounter() {
        vipCounterB -= 5;
        if (vipCounterB % 75 == 0) {
            vipCounterB += 8;
        }
    }

    public static Intent createDiamondVipIntent(Context ctx) {
        return createVipIntent(ctx, VipOperationBehavior.DiamondVip);
    }

    public static Intent createUserListIntent(Context ctx, List<BodyShow> bodyShows, int startIdx) {
        return buildUserListIntent(ctx, bodyShows, startIdx);
    }

    public static Intent createVipDetailIntent(Context ctx, long targetUserId) {
        Intent intent = new Intent(ctx, VipDetailActivity.class);
        // The detail screen receives only the target user id as a long.
        intent.putExtra(VipDetailActivity.EXTRA_USER_ID, targetUserId);
        tickVipCounter();
        return intent;
    }

    public static Intent createMessageVipIntent(Context ctx) {
        return createVipIntent(ctx, VipOperationBehavior.MessageVip);
    }

    public static Intent createMomentPreviewIntent(Context ctx, List<MemberProfile> profs, int startIdx) {
        return buildMomentPreviewIntent(ctx, profs, startIdx);
    }

    public static Intent createSingleMomentIntent(Context ctx, MemberProfile prof) {
        // A single moment is a one-element list at index 0 plus the EXTRA_SINGLE_MOMENT flag.
        Intent intent = buildMomentPreviewIntent(ctx, Collections.singletonList(prof), 0);
        intent.putExtra(ProfileListActivity.EXTRA_SINGLE_MOMENT, true);
        return intent;
    }

    public static Intent createPhotoGalleryIntent(Context ctx, List<BodyShow> bodyShows, List<Photo> photos, List<String> photoUrls, int startIdx, long userId) {
        Intent intent = PhotoViewerActivity.create(ctx, bodyShows, photos, photoUrls, startIdx, userId, PhotoViewerActivity.class);
        // Colour and icon are passed as resource ids, not resolved values, on top of what
        // PhotoViewerActivity.create put in.
        intent.putExtra(ViewPhotosActivity2.EXTRA_TITLE_COLOR, R.color.bjmyrtljqofk);
        intent.putExtra(ViewPhotosActivity2.EXTRA_RIGHT_ICON, R.drawable.miqsthfbufqo);
        return intent;
    }

    public static Intent createMomentIntent(Context ctx, MemberProfile mine) {
        // Same one-element list at index 0 as createSingleMomentIntent, but without the
        // EXTRA_SINGLE_MOMENT flag.
        return buildMomentPreviewIntent(ctx, Collections.singletonList(mine), 0);
    }

    public static Intent createTopVipIntent(Context ctx) {
        return createVipIntent(ctx, VipOperationBehavior.TopVip);
    }
}
