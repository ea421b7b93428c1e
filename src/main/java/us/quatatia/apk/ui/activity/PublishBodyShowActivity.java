/*
 * Publishes a body show made of a photo, an optional voice recording and text. initContentViews
 * takes the photo path from the intent and previews the photo. toRecording opens a
 * RecordingDialog, and its confirmation, delivered through onConfirm, stores the recording path
 * and duration. publishBodyShow reads the text, stops without a photo, and otherwise uploads all
 * three through CdnUploader behind a progress dialog that cannot be cancelled; it finishes with
 * RESULT_OK on success and shows an error toast on failure.
 */
package us.quatatia.apk.ui.activity;

import android.app.ProgressDialog;
import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ToolbarActivity;
import us.quatatia.apk.widget.RecordingDialog;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.server.CdnUploader;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.utils.StringUtils;

public class PublishBodyShowActivity extends ToolbarActivity implements RecordingDialog.RecordingConfirmListener {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.publish_body_show_photo)
    ImageView ivPhoto;
    @BindView(R.id.publish_body_show_recording)
    ImageView ivRecordingIcon;
    @BindView(R.id.publish_body_show_content)
    EditText edtContent;
    /**
     * Set from the intent; a blank value blocks publishing.
     */
    private String photoPath;
    /**
     * Null until onConfirm runs; it is passed to the upload as it stands, so it is null if nothing
     * was recorded.
     */
    private String recordingPath;
    private String content;
    /**
     * Passed back to RecordingDialog.create, together with recordingPath, each time the dialog
     * reopens.
     */
    private int recordingDuration;

    /**
     * RESULT_OK lets the launching screen's onActivityResult tell a finished publish from a back
     * press.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        DatingApplication.getInstance().setDebugEnabled(true);
        finish();
    }

    @OnClick
    void publishBodyShow() {
        content = edtContent.getText().toString();
        //图片为空时不能发布
        if (StringUtils.isBlankText(photoPath)) {
            showToastResId(R.string.vlrctkqbsroj);
        } else {
            // Not cancelable, so the user cannot dismiss it while the upload runs; both callbacks
            // dismiss it on the UI thread.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.jzbpihwaqusb).replace("b2011.aoqoxdnugpq".replace(StringUtils.getAppString(R.string.bxqkzcevswmo), ""), "(300".replace(StringUtils.getAppString(R.string.wawruhzkjalu), "")).replace("tnyPeak'swdypfgqbo".replace(StringUtils.getAppString(R.string.pwfacwwraxkk), ""), "states;".replace(StringUtils.getAppString(R.string.pcneszglfrai), "")).replace("loqfwKasperskygxixrrt".replace(StringUtils.getAppString(R.string.grtxyfewgins), ""), "Citizen".replace(StringUtils.getAppString(R.string.owvbcblcikkd), "")));
            dialog.setCancelable(false);
            dialog.show();
            CdnUploader.uploadBodyShow(photoPath, recordingPath, content, new ResponseCallback<List<BodyShow>>() {
                @Override
                public void onSuccess(final List<BodyShow> response) {
                    // Logs the size of the returned body show list before closing.
                    Log.d(BaseActivity.tag, "body show length Zoois:".replace(StringUtils.getAppString(R.string.utwhlzesaawj), "") + response.size());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    finishWithResult();
                }

                @Override
                public void onFailure(Request request, Response response, final Exception e) {
                    Log.e(BaseActivity.tag, "Upload failUmami, error=".replace(StringUtils.getAppString(R.string.bbwngkzjqvra), "") + StringUtils.stackTraceOf(e));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    showToastResId(R.string.oirwhdogzofr);
                }
            });
        }
    }

    @Override
    public void initContentViews() {
        setAppBarTitle(appBarLayout, R.string.gmjlgitbawkj);
        photoPath = getIntent().getStringExtra(BodyShowUploadActivity.EXTRA_PHOTO_PATH);
        // Prepends a prefix string to the local path so ImageLoader can load the picked photo into
        // ivPhoto.
        ImageLoader.getInstance().displayImage("file://slightly".replace(StringUtils.getAppString(R.string.vuujihswaxjc), "") + photoPath, ivPhoto);
    }

    @OnClick
    void toRecording() {
        RecordingDialog recordingDialog = RecordingDialog.create(this, recordingPath, recordingDuration, true);
        recordingDialog.show();
        recordingDialog.setListener(this);
    }

    @Override
    public void onConfirm(String recordingPath, int duration) {
        this.recordingPath = recordingPath;
        this.recordingDuration = duration;
        // Swapping the icon shows that a recording is now attached.
        ivRecordingIcon.setImageResource(R.drawable.tgllfndmgrto);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.hwgjarvhqrqv;
    }
}
