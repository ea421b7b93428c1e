/*
 * Shows either body shows or private photos as a three-column grid and opens the gallery at the
 * tapped photo. The request code tells the screen which kind to reload.
 */
package us.quatatia.apk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.apk.ui.activity.PhotoListActivity;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.data.Photo;
import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * The user's own body shows or private photos as a grid. A tap opens the gallery at that photo,
 * for a result that reloads the grid (1001 body shows, 1002 private photos).
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    private final PhotoListActivity activity;
    /**
     * Each setter replaces one list and empties the other, so at most one kind is shown at a time.
     */
    private List<BodyShow> bodyShows = new ArrayList<>();
    private List<Photo> photos = new ArrayList<>();

    public PhotoAdapter(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * No redraw is requested here, so the caller has to notify the adapter.
     */
    public void setBodyShows(List<BodyShow> bodyShows) {
        this.bodyShows = bodyShows;
        this.photos = new ArrayList<>();
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        this.bodyShows = new ArrayList<>();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Square-ish cells a third of the grid's width. Before layout the width is 0, so the cell
        // falls back to WRAP_CONTENT.
        int size = parent.getWidth() / 3;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(image);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, final int position) {
        // Body shows come before photos. For example, with 2 body shows, position 3 reads
        // photos.get(1). Since one list is always empty, only one branch is actually used.
        String url = position < bodyShows.size() ? bodyShows.get(position).PhotoUrl : photos.get(position - bodyShows.size()).PhotoUrl;
        ImageLoader.getInstance().displayImage(url, (ImageView) holder.itemView, DisplayOptions.plainOptions);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(VipIntentFactory.createPhotoGalleryIntent(activity, bodyShows, photos,
                        null, position, UserProfileUtils.getUserId()), bodyShows.isEmpty() ? 1002 : 1001);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bodyShows.size() + photos.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(View itemView) {
            super(itemView);
        }
    }
}
