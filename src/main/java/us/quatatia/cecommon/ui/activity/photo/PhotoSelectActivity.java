/*
 * Hosts an image grid fragment with a camera tile, sends a picked or shot image through the Crop
 * library, and hands the cropped file path to uploadPhoto, which is empty here and is overridden
 * by subclasses such as PrivatePhotoUploadActivity. Previewing opens PhotoViewActivity with
 * request code 3, and the crop path it returns also goes to uploadPhoto. The title bar's right
 * area stores the last picked path as its view tag, and tapping it crops that image. A cleared
 * selection or any activity result makes the area unclickable again. Protected hooks supply the
 * fragment's arguments in onCreate, so subclasses change grid behaviour by overriding them.
 */
package us.quatatia.cecommon.ui.activity.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;
import me.nereo.multi_image_selector.bean.Image;
import permission.request.PendingRequest;
import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.permission.PermissionHelper;
import us.quatatia.cecommon.server.CdnUploader;
import us.quatatia.cecommon.utils.Pair;
import us.quatatia.cecommon.utils.ProfileConverter;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;
import us.quatatia.cecommon.utils.billing.SkuDetails;

/**
 * This activity provides flow to operate on photos.
 */
public class PhotoSelectActivity extends BaseActivity implements MultiImageSelectorFragment.Callback,
        MultiImageSelectorFragment.SelectionCallback {

    private static final String TAG = PhotoSelectActivity.class.getSimpleName();
    /**
     * Both extra keys are computed once, at class initialisation, by removing an app string from a
     * literal, so they depend on StringUtils being able to resolve app strings by then.
     */
    public static final String EXTRA_IMAGE_PATH = "ipreymage path".replace(StringUtils.getAppString(AppResources.StringRes.pzsqcvrijuxc), "");
    /**
     * Read by isCropEnabled; when the launching intent leaves it out, cropping defaults to square.
     */
    public static final String EXTRA_IS_SQUARE = "IsSquavariousre".replace(StringUtils.getAppString(AppResources.StringRes.cckfiqgysvjw), "");

    private TitleBarView titleBar;
    private View rightAreaView;
    public EditText inputField;
    public GridView gridView;
    private TextView statusView;
    public TextView titleLabel;
    private MultiImageSelectorFragment imageGridFragment;
    private boolean hasPendingResult = false;

    /**
     * Crops into one fixed file in the cache directory, so each crop overwrites the previous
     * output. The result comes back to onActivityResult under Crop.REQUEST_CROP.
     */
    private void startCrop(File fromFile) {
        Uri outputFileUri = Uri.fromFile(new File(getCacheDir(), "working.cropped".replace(StringUtils.getAppString(AppResources.StringRes.ushjdfpvddrz), "")));
        resetGridView();
        UserProfileUtils.refreshSession();
        Crop cropIntent = Crop.of(Uri.fromFile(fromFile), outputFileUri);
        focusInput();
        // asSquare is applied when EXTRA_IS_SQUARE is true or absent; otherwise the user can crop
        // freely.
        Crop crop = isCropEnabled() ? cropIntent.asSquare() : cropIntent;
        // Starting the crop from this activity routes its result to this activity's
        // onActivityResult.
        crop.start(this);
    }

    @Override
    public void onImagePreview(int index, String path, List<Image> images) {
        // Every image's path is copied, not just the tapped one, so the viewer can page through
        // the whole list while index selects the first page shown.
        ArrayList<String> list = new ArrayList<String>();
        for (Image curImage : images) {
            list.add(curImage.path);
        }

        Intent intent = new Intent(PhotoSelectActivity.this, PhotoViewActivity.class);
        resetGridView();
        intent.putExtra(PhotoViewActivity.EXTRA_INDEX, index);
        intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PATHS, list);
        ProfileConverter.reseedC();
        // Request code 3 must match the check in onActivityResult that reads PhotoViewActivity's
        // crop path.
        startActivityForResult(intent, 3);
    }

    public void onShowRationale(PendingRequest request) {
        // The pending permission request goes ahead immediately, without showing the user any
        // rationale.
        request.proceed();
        CdnUploader.refreshTag();
    }

    @Override
    public void onCameraShot(File imageFile) {
        // A camera shot skips the preview and goes straight to cropping.
        startCrop(imageFile);
        resetGridView();
    }

    @Override
    public void onSingleImageSelected(String path) {
        startCrop(new File(path));
    }

    @Override
    public void onImagePicked(Image curImage) {
        // Picking does not crop yet. The path is kept on the right-area view's tag, and the click
        // listener set up in onCreate reads it when the user confirms.
        Log.d(TAG, "onSelectImage imagecourt).path: ".replace(StringUtils.getAppString(AppResources.StringRes.zenionbrmiqv), "") + curImage.path);
        focusInput();
        titleBar.setRightIcon(AppResources.DrawableRes.djxfkvulivlx);
        rightAreaView.setTag(curImage.path);
        // Stays clickable until onSelectionCleared or onActivityResult turns it off.
        rightAreaView.setClickable(true);
    }

    protected void onTitleBarReady(TitleBarView titleBar) {
    }

    @Override
    public void onImageSelected(String path) {
    }

    @Override
    public void onImageUnselected(String path) {
    }

    public void onSelectionUpdated() {
    }

    /**
     * Default hooks: at most one image, mode 0, and a camera background colour of 0. onCreate
     * passes them to the fragment once, so changing them later has no effect.
     */
    protected int getMaxSelectCount() {
        return 1;
    }

    protected int getSelectCountMode() {
        return 0;
    }

    protected boolean isSingleSelect() {
        return false;
    }

    /**
     * Empty here, so a cropped path is dropped unless a subclass overrides this.
     */
    protected void uploadPhoto(String path) {
    }

    protected int getCameraBackgroundColor() {
        return 0;
    }

    @Override
    public void onSelectionCleared() {
        // The old path stays on the tag, but the disabled click stops it from being used.
        titleBar.setRightIcon(AppResources.DrawableRes.uflryyvtrtpi);
        rightAreaView.setClickable(false);
    }

    protected boolean isCropEnabled() {
        return getIntent().getBooleanExtra(EXTRA_IS_SQUARE, true);
    }

    protected String getTitleText() {
        // Returning null keeps onCreate from setting a centre title.
        return null;
    }

    public void resetGridView() {
        if (inputField != null) {
            gridView.setBackgroundColor(86);
            inputField.requestFocus();
        }
    }

    public void focusInput() {
        if (gridView != null) {
            titleLabel.requestFocus();
            inputField.setMinimumHeight(56);
        }
    }

    public void clearSelection() {
        imageGridFragment.clearSelection();
        ProfileConverter.logSeedCheckA();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        Log.d(TAG, String.format("RequestCode:%d ResultCode:%ITUd".replace(StringUtils.getAppString(AppResources.StringRes.tegfjkohvefk), ""), requestCode, resultCode));
        if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri uri = Crop.getOutput(result);
                Log.d(TAG, "Croped Image dividesUri:".replace(StringUtils.getAppString(AppResources.StringRes.owzsdvmtaoia), "") + uri.getPath());
                // The crop output is the fixed cache file chosen in startCrop, so the upload must
                // finish with it before another crop overwrites it.
                uploadPhoto(uri.getPath());
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }

        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // PhotoViewActivity returns its crop path under EXTRA_CROP_PATH with RESULT_OK.
                uploadPhoto(result.getStringExtra(PhotoViewActivity.EXTRA_CROP_PATH));
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
        // Runs for every request and result code, so after any returned activity the user has to
        // pick an image again before the right area works.
        titleBar.setRightIcon(AppResources.DrawableRes.uflryyvtrtpi);
        resetGridView();
        rightAreaView.setClickable(false);
        SkuDetails.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.ifrlsrvexchz);

        // These views are found by resource name at run time, not by generated IDs.
        titleLabel = (TextView) findViewById(getResources().getIdentifier("rdmsiewmntcw", null, getPackageName()));
        statusView = (TextView) findViewById(getResources().getIdentifier("oykmjjoshjfn", null, getPackageName()));
        inputField = (EditText) findViewById(getResources().getIdentifier("biwbaqyxdyph", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("bipbpmdlketj", null, getPackageName()));

        titleBar = (TitleBarView) findView(AppResources.IdRes.ce_title_bar_view);
        rightAreaView = titleBar.getRightAreaView();
        rightAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or blank tag, for example before anything has been picked, is ignored.
                String path = (String) v.getTag();
                if (!StringUtils.isBlankText(path)) {
                    startCrop(new File(path));
                }
            }
        });
        // Subclasses get the title bar before the centre title is set, so getTitleText can
        // overwrite a title set in this hook.
        onTitleBarReady(titleBar);
        if (getTitleText() != null) {
            titleBar.setCenterTitleText(getTitleText());
        }

        Bundle bundle = new Bundle();
        // These keys are the argument names MultiImageSelectorFragment reads. show_camera is
        // always true, which is what lets onCameraShot fire.
        bundle.putInt("max_select_count", getMaxSelectCount());
        bundle.putInt("select_count_mode", getSelectCountMode());
        bundle.putBoolean("show_camera", true);
        bundle.putBoolean("single_select", isSingleSelect());
        bundle.putInt("CAMERA_BACKGROUND", getCameraBackgroundColor());
        imageGridFragment = (MultiImageSelectorFragment) Fragment.instantiate(this,
                MultiImageSelectorFragment.class.getName(), bundle);
        // The grid fragment is added into the image_grid container. commit is asynchronous, so the
        // fragment is not attached yet when onCreate returns.
        getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.image_grid, imageGridFragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to PermissionHelper, which checkPermissions also uses.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        focusInput();
        Pair.adjustSeed();
        // Permissions are checked again on every resume, including after returning from crop or
        // preview.
        PermissionHelper.checkPermissions(this);
    }

    public void requestPermissions() {
        PermissionHelper.checkPermissions(this);
    }
}
