/*
 * Reuses PrivatePhotoView's thumbnail row with body shows and no URLs, so gallery indices count
 * from the first body show.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import us.quatatia.cecommon.data.BodyShow;

/**
 * A member's body shows as a row of photos; a tap opens the gallery at that body show.
 */
public class DetailBodyShowPager extends PrivatePhotoView {

    public DetailBodyShowPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBodyShows(List<BodyShow> bodyShows, long memberId) {
        showPhotos(bodyShows, null, memberId);
    }
}
