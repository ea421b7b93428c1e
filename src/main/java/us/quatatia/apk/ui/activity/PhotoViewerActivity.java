/*
 * Specializes the shared photo viewer. It sets the like, unlike and right-icon resources before
 * the base onCreate, and opens a VIP detail screen for the photo's user when a photo is blocked.
 */
package us.quatatia.apk.ui.activity;

import android.os.Bundle;

import us.quatatia.apk.R;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.ui.activity.photo.ViewPhotosActivity2;

public class PhotoViewerActivity extends ViewPhotosActivity2 {

    @Override
    protected void onPhotoBlocked(long userId) {
        startActivity(VipIntentFactory.createVipDetailIntent(this, userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These setters run before super.onCreate, so the values are already in place when the
        // base creation logic runs.
        setLikeColorRes(R.drawable.view_photo_left_1,R.drawable.view_photo_left_2);
        setUnlikeColorRes(R.color.white,R.color.bjmyrtljqofk);
        setRightIconRes(R.drawable.mnqjxtwsgyjx);
        super.onCreate(savedInstanceState);
    }
}
