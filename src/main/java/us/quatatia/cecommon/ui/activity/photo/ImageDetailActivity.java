/*
 * Shows one image from a URL full screen, starting from a frame (width, height, x, y) passed as
 * extras and transforming it back out when the photo is tapped. onCreate binds the views, reads
 * the extras into fields and hands off to setupViews, which sets the start frame, starts the
 * in-transform, loads the image through ImageLoader and wires the listeners. The activity closes
 * only from the transform-end callback, and onPause turns off the window exit animation once the
 * activity is finishing.
 */
package us.quatatia.cecommon.ui.activity.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.StackView;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.nostra13.universalimageloader.core.ImageLoader;

import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.R;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.TransformImageView;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.StringUtils;

public class ImageDetailActivity extends BaseActivity {

    // Each key is the literal with the text of its string resource removed.
    public static final String EXTRA_IMAGE_URL = "INTEN2001.T_IMAGE_URL_TAG"
            .replace(StringUtils.getAppString(R.string.ce_image_detail_url_filler), "");

    public static final String EXTRA_IMAGE_X = "INTENTfilled_IMAGE_X_TAG"
            .replace(StringUtils.getAppString(R.string.ce_image_detail_x_filler), "");

    public static final String EXTRA_IMAGE_Y = "INTice.ENT_IMAGE_Y_TAG"
            .replace(StringUtils.getAppString(R.string.ce_image_detail_y_filler), "");

    public static final String EXTRA_IMAGE_WIDTH = "INTENT_IMAGE_contrast,W_TAG"
            .replace(StringUtils.getAppString(R.string.ce_image_detail_width_filler), "");

    public static final String EXTRA_IMAGE_HEIGHT = "INTENT_IMAGE_H_Tdocile,AG"
            .replace(StringUtils.getAppString(R.string.ce_image_detail_height_filler), "");


    private TransformImageView imageView;
    /**
     * Start frame of the image, read from the extras in onCreate; Bundle.getInt yields 0 for any
     * of these extras that was not passed.
     */
    private int imageWidth;
    private int imageHeight;
    private int imageX;
    private int imageY;
    private String imageUrl;
    private ListView frontListView;
    private ListView activatedListView;
    private ListView toolbarListView;
    public StackView stackView;
    public ImageButton actionButton;
    private EditText editText;

    /**
     * The start frame has to be set before transformIn is called, and the image load is requested
     * only after the transform has been started.
     */
    private void setupViews() {
        imageView.setStartFrame(imageWidth, imageHeight, imageX, imageY);
        highlightControls();
        UserApi.refreshDeviceTag();
        imageView.transformIn();
        initPanel();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, DisplayOptions.plainOptions);
        initToolbar();
        imageView.setOnTransformListener(new TransformImageView.OnTransformListener() {
            @Override
            public void onTransformEnd(int status) {
                // Only status 2 closes the activity; any other status leaves it open.
                if (status == 2) {
                    ImageDetailActivity.this.finish();
                }
            }
        });

        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The tap does not finish the activity itself; closing is left to onTransformEnd,
                // which finishes only on status 2.
                imageView.transformOut();
            }
        });
    }

    public void initToolbar() {
        if (toolbarListView != null) {
            return;
        }
    }

    /**
     * Runs only when actionButton was found. It then raises editText and frontListView to the
     * front of their parents and puts activatedListView in the activated state.
     */
    public void highlightControls() {
        if (actionButton != null) {
            editText.bringToFront();
            frontListView.bringToFront();
            activatedListView.setActivated(true);
        }
    }

    public void initPanel() {
        if (editText != null) {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce_images_detail);
        // These views are found by resource name at run time, and getIdentifier returns 0 when no
        // resource has that name, so any of these fields can end up null.
        frontListView = (ListView) findViewById(this.getResources().getIdentifier("fbvrirphctwc", null, this.getPackageName()));
        stackView = (StackView) findViewById(this.getResources().getIdentifier("hcuyhcwizayl", null, this.getPackageName()));
        toolbarListView = (ListView) findViewById(this.getResources().getIdentifier("eittlidmszdq", null, this.getPackageName()));
        actionButton = (ImageButton) findViewById(this.getResources().getIdentifier("kkligvbhqppb", null, this.getPackageName()));
        editText = (EditText) findViewById(this.getResources().getIdentifier("cpltharvhkpr", null, this.getPackageName()));
        activatedListView = (ListView) findViewById(this.getResources().getIdentifier("ylbvwbhrqscx", null, this.getPackageName()));
        imageView = (TransformImageView) findView(R.id.ce_images_detail_smooth_image);
        // getExtras returns null when the intent carries no extras, so the activity must be
        // started with an intent holding the five keys above.
        Bundle bundle = getIntent().getExtras();
        imageUrl = bundle.getString(EXTRA_IMAGE_URL);
        imageX = bundle.getInt(EXTRA_IMAGE_X);
        imageY = bundle.getInt(EXTRA_IMAGE_Y);
        imageWidth = bundle.getInt(EXTRA_IMAGE_WIDTH);
        imageHeight = bundle.getInt(EXTRA_IMAGE_HEIGHT);
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        initPanel();
        if (isFinishing()) {
            // Passing 0 for both animations removes the window transition as the activity
            // finishes, so the image's own out-transform is the visible close.
            overridePendingTransition(0, 0);
        }
    }
}
