package me.nereo.multi_image_selector;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;


/**
 * Stand-in for the image selector's grid fragment (the library is not served). It shows the
 * device's photos, with a camera cell first when "show_camera" is set, and reports to its
 * activity what is picked: in single-select mode the path of a tapped photo; otherwise each
 * selection and unselection, and when nothing is left selected. A long press asks for a preview
 * of that photo. Photos are read once the storage permission is granted; the camera writes
 * through the app's FileProvider.
 */
public class MultiImageSelectorFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final int REQUEST_CAMERA = 100;

    /** Single photos and the camera. */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    /** Previews and the selection. */
    public interface SelectionCallback {
        void onImagePreview(int index, String path, List<Image> images);

        void onImagePicked(Image image);

        void onSelectionCleared();
    }

    private final List<Image> images = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private boolean showCamera;
    private boolean singleSelect;
    private int maxSelectCount;
    private File cameraFile;
    private GridView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        showCamera = args.getBoolean("show_camera");
        singleSelect = args.getBoolean("single_select");
        maxSelectCount = args.getInt("max_select_count", 1);
        grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setOnItemClickListener(this);
        grid.setOnItemLongClickListener(this);
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity asks for the storage permission; the grid resumes again once it is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        images.clear();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new Image(cursor.getString(0)));
            }
            cursor.close();
        }
        grid.setAdapter(new ArrayAdapter<Image>(getContext(), 0, images) {
            @Override
            public int getCount() {
                return images.size() + (showCamera ? 1 : 0);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int index = position - (showCamera ? 1 : 0);
                if (index < 0) {
                    cell.setImageDrawable(null);
                    cell.setBackgroundColor(Color.DKGRAY);
                } else {
                    String path = images.get(index).path;
                    cell.setBackgroundColor(selected.contains(path) ? Color.BLUE : Color.TRANSPARENT);
                    ImageLoader.getInstance().displayImage("file://" + path, cell);
                }
                return cell;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - (showCamera ? 1 : 0);
        if (index < 0) {
            cameraFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_" + System.currentTimeMillis() + ".jpg");
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                            getContext().getPackageName() + ".fileprovider", cameraFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
            return;
        }
        Image image = images.get(index);
        Callback photos = (Callback) getActivity();
        if (singleSelect) {
            photos.onSingleImageSelected(image.path);
            return;
        }
        SelectionCallback selection = (SelectionCallback) getActivity();
        if (selected.remove(image.path)) {
            photos.onImageUnselected(image.path);
            if (selected.isEmpty()) {
                selection.onSelectionCleared();
            }
        } else if (selected.size() < maxSelectCount) {
            // Reached only below maxSelectCount: at the limit a tap on another photo is ignored
            // without a word, where the library's fragment shows a toast saying the limit is
            // reached.
            selected.add(image.path);
            photos.onImageSelected(image.path);
            selection.onImagePicked(image);
        }
        ((ArrayAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - (showCamera ? 1 : 0);
        if (index < 0) {
            return false;
        }
        ((SelectionCallback) getActivity()).onImagePreview(index, images.get(index).path, images);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == android.app.Activity.RESULT_OK && cameraFile != null) {
            ((Callback) getActivity()).onCameraShot(cameraFile);
        }
    }

    /** Clears the selection. */
    public void clearSelection() {
        selected.clear();
        if (grid.getAdapter() != null) {
            ((ArrayAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
    }
}
