package us.quatatia.apk.ui.activity;

import android.content.Intent;

import us.quatatia.cecommon.ui.activity.photo.PhotoSelectActivity;

/**
 * Picks and crops the photo of a new body show, then hands it to PublishBodyShowActivity, whose
 * result goes back to whoever started this screen.
 */
public class BodyShowUploadActivity extends PhotoSelectActivity {
    public static final String EXTRA_PHOTO_PATH = "photo_path";

    @Override
    protected void uploadPhoto(String cropPath) {
        // FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result target to the publish screen.
        // Finishing right away means Back from publishing skips this picker.
        startActivity(new Intent(this, PublishBodyShowActivity.class)
                .putExtra(EXTRA_PHOTO_PATH, cropPath)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }
}
