/*
 * Asks the user to add a head photo and extra profile fields before moving on. Tapping the head
 * image opens a photo picker. A non-blank returned path is previewed and enables the save button,
 * whose click uploads the photo and, in the same step, sends the edited fields. A successful
 * upload stores the returned profile and calls navigateNext, which picks the next screen from
 * fromType and finishes. Back, the left app-bar area and the skip area also end in navigateNext.
 */
package us.quatatia.apk.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ToolbarActivity;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.apk.widget.ProfileEditItem;
import us.quatatia.cecommon.customview.ServerParamEditText;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.CdnUploader;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.ui.activity.profile.ProfilePhotoPickActivity;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * Profile interception.
 */
public class ProfileInterceptActivity extends ToolbarActivity implements View.OnClickListener {
    public static final String EXTRA_TYPE = "frstaff,om".replace(StringUtils.getAppString(R.string.qaxivkjpwrtn), "");
    /**
     * onActivityResult matches this code to recognize the picker's result.
     */
    public final int requestCodeHead = 101;
    /**
     * Built in the constructor, so getDefaultHeadRes runs before onCreate and reads gender from
     * UserProfileUtils. RGB_565 uses 2 bytes per pixel instead of the 4 bytes of ARGB_8888.
     */
    private final DisplayImageOptions displayOptions;
    /**
     * 10 leads to VersionSwitchActivity, 20 leads to the chat VIP screen, and any other value just
     * finishes.
     */
    public int fromType;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.profile_intercept_items)
    LinearLayout linearItems;
    @BindView(R.id.profile_intercept_head)
    ImageView ivHead;
    @BindView(R.id.profile_intercept_save)
    TextView tvSaveButton;
    /**
     * Set from the picker result. The save button is wired up only after a non-blank path arrives
     * here.
     */
    private String headImagePath;
    /**
     * Holds the editors of the extra profile items, collected in initContentViews and sent
     * together by updateProfileFields.
     */
    private List<ServerParamEditText> items;

    public ProfileInterceptActivity() {
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(getDefaultHeadRes())
                .showImageForEmptyUri(getDefaultHeadRes()).build();
    }

    private void uploadHeadPhoto(String imagePath) {
        // A blank path does nothing: no dialog, no upload and no field update.
        if (!StringUtils.isBlankText(imagePath)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            String dialogText = getString(R.string.jzbpihwaqusb)
                    .replace("ba(1,500oqoxdnugpq".replace(StringUtils.getAppString(R.string.ihwsuefqzujp), ""), "info".replace(StringUtils.getAppString(R.string.ddmchsrpwtrb), ""))
                    .replace("tnywdypfenergygqbo".replace(StringUtils.getAppString(R.string.lrarfesvznhp), ""), "GHz.".replace(StringUtils.getAppString(R.string.hjjbdfeoomyk), ""))
                    .replace("loqfwgxixrrtGeneral".replace(StringUtils.getAppString(R.string.clmkuspebmts), ""), "steps,".replace(StringUtils.getAppString(R.string.mwdhnfxylgiq), ""));
            progressDialog.setMessage(dialogText);
            // The dialog cannot be cancelled, so it stays until an upload callback dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Upload the head photo
            CdnUploader.uploadCloudObject(imagePath, CoreEnums.CloudObjectType.HeadPhoto, new ResponseCallback<MemberProfile>() {
                @Override
                public void onFailure(Request request, Response response, Exception e) {
                    Snackbar.make(linearItems, R.string.oirwhdogzofr, Snackbar.LENGTH_SHORT).show();
                    ProfileInterceptActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                }

                @Override
                public void onSuccess(final MemberProfile profile) {
                    // The stored profile is replaced by the one the upload returns, before the
                    // next screen starts.
                    PrefsStore.getInstance().setProfile(profile);
                    ProfileInterceptActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            navigateNext();
                        }
                    });
                }
            }, null);

            // This runs alongside the upload rather than after it. Both callbacks write
            // PrefsStore, so the profile stored last belongs to whichever response finishes later.
            UserApi.updateProfileFields(items, new ResponseCallback<MemberProfile>() {
                @Override
                public void onFailure(Request request, Response response, Exception e) {

                }

                @Override
                public void onSuccess(MemberProfile memberProfile) {
                    PrefsStore.getInstance().setProfile(memberProfile);
                }
            }, null);
        }
    }

    private void submitHead() {
        uploadHeadPhoto(headImagePath);
    }

    /**
     * Male gets the first placeholder; any other gender value gets the second.
     */
    private int getDefaultHeadRes() {
        return UserProfileUtils.getGender() == CoreEnums.Gender.Male ? R.drawable.lsezdnktvzzy
                : R.drawable.rnjbmwmpxzwl;
    }

    private void navigateNext() {
        // For example, LoginRegisterActivity passes 10, so a finished intercept opens
        // VersionSwitchActivity.
        switch (fromType) {
            case 10:
                startActivity(new Intent(this, VersionSwitchActivity.class));
                break;
            case 20:
                startActivity(VipIntentFactory.createChatVipIntent(this));
                break;
        }
        // The activity finishes in every case, including unknown types.
        finish();
    }

    @OnClick
    void headClick() {
        // The result comes back to onActivityResult under requestCodeHead.
        startActivityForResult(new Intent(this, ProfilePhotoPickActivity.class),
                requestCodeHead);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a different request code leaves the preview and the save button
        // unchanged.
        if (requestCode == requestCodeHead && resultCode == RESULT_OK) {
            if (data != null) {
                headImagePath = data.getStringExtra(ProfilePhotoPickActivity.EXTRA_PHOTO_PATH);
                Log.d("In1.0BterceptHead".replace(StringUtils.getAppString(R.string.hskpvfztxuza), ""), "ImagePath:security ".replace(StringUtils.getAppString(R.string.mvbukeyrrlaj), "") + headImagePath);
                ImageLoader.getInstance()
                        .displayImage("fagreeile://".replace(StringUtils.getAppString(R.string.mbtvocbahaky), "") + headImagePath, ivHead,
                                displayOptions);
                // The preview is attempted first. The save button is highlighted and given this
                // activity as its listener only when the path is non-blank.
                if (!StringUtils.isBlankText(headImagePath)) {
                    tvSaveButton.setBackgroundColor(getResources().getColor(R.color.bjmyrtljqofk));
                    tvSaveButton.setOnClickListener(this);
                }
            } else {
                // An OK result without data resets the preview to the gender placeholder.
                ivHead.setImageResource(getDefaultHeadRes());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // navigateNext runs after the default back handling, so pressing back still leads to the
        // next screen for types 10 and 20.
        navigateNext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar_left_area:
                // Leaving through the left area skips the upload entirely.
                navigateNext();
                break;
            case R.id.profile_intercept_save:
                // Save head photo.
                submitHead();
                break;
            case R.id.app_bar_right_area:
                // Skip intercept.
                PrefsStore.getInstance().setSkipIntercept(true);
                navigateNext();
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.wesfqkeucvzh;
    }

    @Override
    public void initContentViews() {
        // A missing extra gives 0, for which navigateNext only finishes.
        fromType = getIntent().getIntExtra(EXTRA_TYPE, 0);

        // This activity is passed as the listener for both app-bar areas, which onClick tells
        // apart by id.
        configureAppBar(
                appBarLayout,
                getString(R.string.vumapzcnpnlj),
                R.drawable.krevfpppiorl,
                R.drawable.bshrvjqanxye,
                this,
                this);

        // The gender placeholder shows until a photo is picked.
        ivHead.setImageResource(getDefaultHeadRes());

        items = new ArrayList<>();
        // Each item supplies an editor, kept for updateProfileFields, and a view appended to the
        // container, in the order createExtraItems returns them.
        for (ProfileEditItem item : ProfileEditItem.createExtraItems(this, UserProfileUtils.getUserProfile())) {
            items.add(item.editor);
            linearItems.addView(item.view);
        }
    }
}
