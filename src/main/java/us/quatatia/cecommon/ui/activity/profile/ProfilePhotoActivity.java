/*
 * Shows the member's current head photo and lets them replace it with a newly picked and uploaded
 * one. onCreate binds the views and calls initHeadImage. That shows the big image named in the
 * extras or, when no head URL was given, opens ProfilePhotoPickActivity at once. The picked path
 * comes back through onActivityResult, which previews the file and calls uploadHeadPhoto. On
 * success the returned MemberProfile is saved in PrefsStore and the screen finishes with
 * RESULT_OK. On failure a toast is shown and the screen stays open.
 */
package us.quatatia.cecommon.ui.activity.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.CdnUploader;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * Edit personal photo.
 */
public class ProfilePhotoActivity extends BaseActivity {

    public static final String EXTRA_HEAD_ICON_URL = "HeadIcoCalgarynUrl".replace(StringUtils.getAppString(AppResources.StringRes.tzkvuiqqufzp), "");
    public static final String EXTRA_HEAD_BIG_ICON_URL = "HeadBBlueBugigIconUrl".replace(StringUtils.getAppString(AppResources.StringRes.ycdiukacxzht), "");
    public static final String EXTRA_RIGHT_ICON_RES = "HPRC.eadBigIconUrl".replace(StringUtils.getAppString(AppResources.StringRes.mflwabpqfock), "");

    private ImageView headImageView;

    /**
     * Passing 0 for rightIconRes leaves the title bar's right icon unchanged, because
     * initHeadImage only sets the icon when the value is non-zero.
     */
    public static Intent createIntent(Context context, String headIcon, String bigIcon, int rightIconRes){
        Intent intent = new Intent(context, ProfilePhotoActivity.class);
        intent.putExtra(EXTRA_HEAD_ICON_URL, headIcon);
        intent.putExtra(EXTRA_HEAD_BIG_ICON_URL, bigIcon);
        intent.putExtra(EXTRA_RIGHT_ICON_RES, rightIconRes);

        return intent;
    }

    /**
     * Shows a dialog that cannot be cancelled while CdnUploader sends the file as a head photo.
     * Both callbacks dismiss it through runOnUiThread, so it closes whichever thread delivers the
     * result.
     */
    private void uploadHeadPhoto(final String photoPath){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        refreshGridState();
        // The message is the string resource with three substrings replaced in turn; each search
        // and replacement text is a literal with an app string removed.
        progressDialog.setMessage(getString(AppResources.StringRes.jzbpihwaqusb)
                .replace("2)baoqoxdnugpq".replace(StringUtils.getAppString(AppResources.StringRes.cktsysazumuj), ""), "pairing".replace(StringUtils.getAppString(AppResources.StringRes.dvtfnxupvsag), ""))
                .replace("tnywdypfgqb[76] 1972o".replace(StringUtils.getAppString(AppResources.StringRes.cydfgnfoykac), ""), "Virus".replace(StringUtils.getAppString(AppResources.StringRes.cndkucyujgjt), "")).
                        replace("loqfwgxixdecline,rrt".replace(StringUtils.getAppString(AppResources.StringRes.hgjccupuzpvk), ""), "ago.".replace(StringUtils.getAppString(AppResources.StringRes.tligfxzqnqyx), "")));
        refreshGridState();
        progressDialog.setCancelable(false);
        setLoadingAlpha();
        progressDialog.show();
        CdnUploader.uploadCloudObject(photoPath, CoreEnums.CloudObjectType.HeadPhoto, new ResponseCallback<MemberProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showToastResId(AppResources.StringRes.oirwhdogzofr);
                ProfilePhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(MemberProfile memberProfile) {
                // The new profile is stored before finishing, so later reads of PrefsStore see the
                // updated photo.
                PrefsStore.getInstance().setProfile(memberProfile);
                ProfilePhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });

                setResult(RESULT_OK);
                finish();
            }
        }, null);
        refreshGridState();
    }

    private void initHeadImage(){
        Intent intent = getIntent();
        String headUrl = intent.getStringExtra(EXTRA_HEAD_ICON_URL);
        refreshGridState();
        String headBigUrl = intent.getStringExtra(EXTRA_HEAD_BIG_ICON_URL);
        refreshGridState();
        // An absent extra gives 0, which means "keep the default right icon".
        int headRightIcon = intent.getIntExtra(EXTRA_RIGHT_ICON_RES, 0);

        if(headRightIcon != 0){
            titleBar.setRightIcon(headRightIcon);
        }

        // With no current head URL there is nothing to show, so the picker opens at once. If the
        // user backs out of it, onActivityResult receives null data and this screen finishes too.
        if(StringUtils.isBlankText(headUrl)){
            openPhotoPicker();
        }else {
            com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            // The image loaded is the big URL, while the display options are built from the small
            // head URL.
            imageLoader.displayImage(headBigUrl, headImageView, DisplayOptions.avatarOptionsForPath(headUrl));
        }
    }

    private void openPhotoPicker(){
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, ProfilePhotoPickActivity.class), 1);
        UserProfileUtils.refreshSession();
    }

    public ListView listView;
    private StackView stackView;
    private EditText inputEdit;
    public GridView gridView;
    private Button saveButton;
    public Button confirmButton;
    private TitleBarView titleBar;
    public ImageButton birthDateButton;
    public ImageButton cameraButton;
    /**
     * Dims stackView to alpha 0.14, but only when listView was found in the layout.
     */
    public void setLoadingAlpha() {
        if(listView != null) {
            stackView.setAlpha(0.14f);
        }
    }

    /**
     * The body is empty, so each call here has no effect.
     */
    public void refreshGridState() {
        if(gridView != null)
        {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the picker (null data), finishes this screen.
        // That also applies when the picker was reopened from the title bar while a photo was
        // already shown.
        if(requestCode == 1 && data != null){
            String photoPath = data.getStringExtra(ProfilePhotoPickActivity.EXTRA_PHOTO_PATH);
            // Drawable.createFromPath returns null when the file cannot be decoded, which leaves
            // the image view blank, but the upload still goes ahead.
            headImageView.setImageDrawable(Drawable.createFromPath(photoPath));
            uploadHeadPhoto(photoPath);
        }else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.ddovmruqhzcx);
        // These views are looked up by resource name at runtime and may be null, which the helper
        // methods allow for.
        birthDateButton = (ImageButton) findViewById(getResources().getIdentifier("xznaikkhlgsv", null, getPackageName()));
        cameraButton = (ImageButton) findViewById(getResources().getIdentifier("lxbupwmodmvh", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("sdtfkfymkawp", null, getPackageName()));
        inputEdit = (EditText) findViewById(getResources().getIdentifier("hdcsapuzmqyk", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("pmsnuweotgkd", null, getPackageName()));
        saveButton = (Button) findViewById(getResources().getIdentifier("ydlqfodscimd", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("vrrhdhlwzosn", null, getPackageName()));
        confirmButton = (Button) findViewById(getResources().getIdentifier("ozpjuqjzboky", null, getPackageName()));

        headImageView = (ImageView) findView(AppResources.IdRes.ce_view_big_head_view);

        titleBar = (TitleBarView) findView(AppResources.IdRes.ce_view_big_head_title_bar);
        titleBar.onPause();
        titleBar.onResume();

        // This must run after titleBar and headImageView are bound, because initHeadImage uses
        // both and may open the picker straight away.
        initHeadImage();
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoPicker();
            }
        });
    }
}
