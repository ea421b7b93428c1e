package us.quatatia.apk.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.ui.fragment.GMyProfileFragment;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.PhotoItem;
import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * A line of the user's own photos on the my-profile page, with an upload button: body shows
 * (kind 0) or private photos (kind 1).
 */
public class ProfileMyPhotoLine extends LinearLayout {
    private final PrivatePhotoView photos;
    private final Button uploadButton;
    private GMyProfileFragment resultFragment;
    private int kind;

    public ProfileMyPhotoLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        uploadButton = new Button(context);
        uploadButton.setText(R.string.my_photo_upload);
        addView(uploadButton);
        // The gallery opens for a result, so the fragment refreshes this line when it closes.
        photos = new PrivatePhotoView(context, null) {
            @Override
            protected void openGallery(Intent intent) {
                resultFragment.startActivityForResult(intent, kind + 1);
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

    /** Shows the user's current photos of this kind, read again from the stored profile. */
    public void setOrUpdatePhoto(int kind) {
        this.kind = kind;
        MemberProfile profile = UserProfileUtils.getUserProfile();
        if (kind == 0) {
            List<BodyShow> shows = new ArrayList<>();
            if (profile.BodyShowSummary != null) {
                for (PhotoItem item : profile.BodyShowSummary) {
                    BodyShow show = new BodyShow();
                    show.PhotoUrl = item.PhotoUrl;
                    show.PhotoUrlIcon = item.PhotoUrlIcon;
                    show.UserId = profile.Id;
                    shows.add(show);
                }
            }
            photos.showPhotos(shows, null, profile.Id);
        } else {
            photos.showPhotos(null, profile.PrivatePhotosIcon != null ? profile.PrivatePhotosIcon : profile.PrivatePhotos, profile.Id);
        }
    }
}
