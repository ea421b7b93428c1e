/*
 * A horizontally scrolling row of square thumbnails built by showPhotos, which gives body shows
 * and plain URLs one running index. Each thumbnail's click hands openGallery an intent for its
 * index with the same lists. openGallery starts that intent for a result on the hosting Activity;
 * subclasses override it to redirect the tap.
 */
package us.quatatia.apk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.BodyShow;

/**
 * A member's private photos as a row of thumbnails; a tap opens the photo gallery at that photo,
 * for a result that hands on a block made there (GALLERY_REQUEST).
 */
public class PrivatePhotoView extends HorizontalScrollView {
    public static final int GALLERY_REQUEST = 3;
    /**
     * The single child of the scroll view; every thumbnail goes into it.
     */
    private final LinearLayout row;

    public PrivatePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setData(long memberId, List<String> photoUrls) {
        showPhotos(null, photoUrls, memberId);
    }

    /** One thumbnail per body show, then one per URL. */
    protected void showPhotos(final List<BodyShow> bodyShows, final List<String> photoUrls, final long memberId) {
        // Old thumbnails are cleared first, so a second call replaces the row instead of extending
        // it.
        row.removeAllViews();
        // A 72 dp square; at density 3 that is 216 pixels.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        // Counts across both lists, so with 2 body shows the first URL thumbnail gets index 2.
        int count = 0;
        if (bodyShows != null) {
            for (BodyShow show : bodyShows) {
                // Prefers the icon-size URL and falls back to the full photo when there is no
                // icon.
                addThumbnail(show.PhotoUrlIcon != null ? show.PhotoUrlIcon : show.PhotoUrl, count++, size, bodyShows, photoUrls, memberId);
            }
        }
        if (photoUrls != null) {
            for (String url : photoUrls) {
                addThumbnail(url, count++, size, bodyShows, photoUrls, memberId);
            }
        }
    }

    /**
     * The context must be an Activity or the cast fails. The result arrives in that Activity's
     * onActivityResult with GALLERY_REQUEST.
     */
    protected void openGallery(Intent intent) {
        ((Activity) getContext()).startActivityForResult(intent, GALLERY_REQUEST);
    }

    private void addThumbnail(String url, final int index, int size, final List<BodyShow> bodyShows,
                              final List<String> photoUrls, final long memberId) {
        ImageView thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(VipIntentFactory.createPhotoGalleryIntent(getContext(), bodyShows, null, photoUrls, index, memberId));
            }
        });
        row.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
        // The image loads into the thumbnail after it is added. The gallery intent gets the full
        // lists and the index, not this URL.
        ImageLoader.getInstance().displayImage(url, thumbnail, DisplayOptions.plainOptions);
    }
}
