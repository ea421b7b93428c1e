/*
 * A horizontal line holding an upload button and a PrivatePhotoView whose openGallery is
 * overridden to click this line instead. setOrUpdatePhoto fills the row at once from the stored
 * profile, then fetches the user's profile, saves it and redraws. showPhotos uses body-show icons
 * for kind 0. For other kinds it also installs the line's click listener, which opens the photo
 * list through the fragment from setResultFragment, so that fragment must be set before the line
 * is tapped.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.ui.activity.PhotoListActivity;
import us.quatatia.apk.ui.fragment.GMyProfileFragment;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.PhotoItem;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * A line of the user's own photos on the my-profile page, with an upload button: body shows
 * (kind 0) or private photos (kind 1). Its thumbnails only show: a tap on one is a tap on the line,
 * which opens the private photo list for request code 2 (the body-show line's tap is bound by the
 * fragment).
 */
public class ProfileMyPhotoLine extends LinearLayout {
    private final PrivatePhotoView photos;
    private final Button uploadButton;
    /**
     * Starts the photo list for a result, so the result returns to this fragment rather than to
     * the Activity.
     */
    private GMyProfileFragment resultFragment;

    public ProfileMyPhotoLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        uploadButton = new Button(context);
        uploadButton.setText(R.string.my_photo_upload);
        addView(uploadButton);
        // Anonymous subclass: thumbnails still build gallery intents, but the intents are dropped
        // and the line's own click listener runs instead.
        photos = new PrivatePhotoView(context, null) {
            @Override
            protected void openGallery(Intent intent) {
                ProfileMyPhotoLine.this.performClick();
            }
        };
        addView(photos);
    }

    public void setResultFragment(GMyProfileFragment fragment) {
        resultFragment = fragment;
    }

    public void setUploadClickListener(View.OnClickListener listener) {
        uploadButton.setOnClickListener(listener);
    }

    /**
     * Shows the user's photos of this kind from the stored profile, then fetches the own profile,
     * stores it and shows it again, so a published body show or a deleted photo appears.
     */
    public void setOrUpdatePhoto(final int kind) {
        // The stored profile is shown first, so the line is filled before the request returns.
        showPhotos(kind, UserProfileUtils.getUserProfile());
        UserApi.getProfile(UserProfileUtils.getUserId(), new ResponseCallback<MemberProfile>() {
            @Override
            public void onSuccess(final MemberProfile profile) {
                PrefsStore.getInstance().setProfile(profile);
                // The redraw is posted to this view's message queue instead of running inside the
                // response callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        showPhotos(kind, profile);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }

    private void showPhotos(int kind, MemberProfile profile) {
        List<String> urls = new ArrayList<>();
        // Kind 0 leaves the line's click listener as the fragment set it.
        if (kind == 0) {
            if (profile.BodyShowSummary != null) {
                for (PhotoItem item : profile.BodyShowSummary) {
                    urls.add(item.PhotoUrlIcon != null ? item.PhotoUrlIcon : item.PhotoUrl);
                }
            }
        } else {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultFragment.startActivityForResult(PhotoListActivity.newOtherPhotosIntent(getContext()), 2);
                }
            });
            // Icon URLs when the profile has them, else the full photo URLs. Either may be null,
            // which showPhotos treats as no photos.
            urls = profile.PrivatePhotosIcon != null ? profile.PrivatePhotosIcon : profile.PrivatePhotos;
        }
        // Body shows go in as plain URLs, not BodyShow items, so both kinds pass through the same
        // URL list.
        photos.showPhotos(null, urls, profile.Id);
    }
}
