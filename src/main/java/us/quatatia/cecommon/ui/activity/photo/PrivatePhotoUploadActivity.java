/*
 * Fills in PhotoSelectActivity's upload step. After a crop, the file is sent to the cloud as a
 * private photo while a progress dialog that cannot be cancelled covers the screen. On success the
 * returned profile is saved and the activity finishes with RESULT_OK. On failure a toast appears
 * and the user stays on the picker. It also supplies a title from a string resource.
 */
package us.quatatia.cecommon.ui.activity.photo;

import android.app.ProgressDialog;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.CdnUploader;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.utils.StringUtils;

/**
 * This Activity allows user to upload photo to keep private in the cloud server.
 */
public class PrivatePhotoUploadActivity extends PhotoSelectActivity {

    private static final String TAG = PrivatePhotoUploadActivity.class.getSimpleName();

    @Override
    protected void uploadPhoto(String cropPath) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The dialog text is a string resource with some pieces of it replaced by other computed
        // strings.
        progressDialog.setMessage(getString(AppResources.StringRes.jzbpihwaqusb).replace("baoqoxdnocturnalnugpq".replace(StringUtils.getAppString(AppResources.StringRes.aigrcvpzizfl), ""), "agree".replace(StringUtils.getAppString(AppResources.StringRes.mbtvocbahaky), "")).replace("tnygamingwdypfgqbo".replace(StringUtils.getAppString(AppResources.StringRes.nsmliurfhsnz), ""), "exists".replace(StringUtils.getAppString(AppResources.StringRes.qtprxejugtyl), "")).replace("loset-upqfwgxixrrt".replace(StringUtils.getAppString(AppResources.StringRes.nwhqyysydnxo), ""), "visual".replace(StringUtils.getAppString(AppResources.StringRes.hluyqvoobwny), "")));
        // The dialog cannot be dismissed with back, so only the two callbacks below close it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The upload result arrives through the callback. The final null argument is passed to
        // CdnUploader as given.
        CdnUploader.uploadCloudObject(cropPath, CoreEnums.CloudObjectType.PrivatePhoto,
                new ResponseCallback<MemberProfile>() {

                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        showToastResId(AppResources.StringRes.oirwhdogzofr);

                        // The dismissal goes through runOnUiThread because the dialog belongs to
                        // the UI thread and this callback may run on another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(MemberProfile profile) {
                        // The profile the server returns replaces the stored one, so other screens
                        // read the updated photo set.
                        PrefsStore.getInstance().setProfile(profile);
                        DatingApplication.getInstance().setDebugEnabled(true);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                        // setResult and finish are called directly from the callback, right after
                        // the dismissal is posted.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, null);
    }

    @Override
    protected String getTitleText() {
        return getString(AppResources.StringRes.hhxqqzydwvqy).replace("thandlepmhhidyrgjn".replace(StringUtils.getAppString(AppResources.StringRes.gnmaakhdzhbu), ""), "actions,".replace(StringUtils.getAppString(AppResources.StringRes.unnnqraehuge), "")).replace("fuylogo2.1bylazapgj".replace(StringUtils.getAppString(AppResources.StringRes.oekzypduhkku), ""), "exists".replace(StringUtils.getAppString(AppResources.StringRes.qhzprlaaeqqa), "")).replace("ewappwwudcharitytuw".replace(StringUtils.getAppString(AppResources.StringRes.kkbmyemxapif), ""), "passer SM".replace(StringUtils.getAppString(AppResources.StringRes.bbjkdafvhusm), ""));
    }
}
