/*
 * Reuses the photo selection screen, but instead of uploading it returns the chosen file path
 * under EXTRA_PHOTO_PATH with RESULT_OK. ProfilePhotoActivity reads that path and does the upload
 * itself.
 */
package us.quatatia.cecommon.ui.activity.profile;

import android.content.Intent;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.ui.activity.photo.PhotoSelectActivity;
import us.quatatia.cecommon.utils.StringUtils;

public class ProfilePhotoPickActivity extends PhotoSelectActivity{

    public static final String EXTRA_PHOTO_PATH = "HeadPhotobudget)Path".replace(StringUtils.getAppString(AppResources.StringRes.laeuyzfeujwy), "");

    @Override
    protected void uploadPhoto(String photoPath) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PHOTO_PATH, photoPath);

        setResult(RESULT_OK, intent);
        finish();
    }
}
