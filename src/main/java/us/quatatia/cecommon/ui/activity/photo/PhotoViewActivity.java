/*
 * Shows a list of local image files in a swipeable ViewPager, starting at a given page. Tapping
 * the title bar's right area crops the page on display. The paths and the start index come from
 * the launching intent's extras. The crop is always square and is written to a fixed cache file.
 * On success the cropped path goes back under EXTRA_CROP_PATH with RESULT_OK and the activity
 * finishes, which PhotoSelectActivity handles under request code 3.
 */
package us.quatatia.cecommon.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.utils.DateUtils;
import us.quatatia.cecommon.utils.ImagePreloader;
import us.quatatia.cecommon.utils.StringUtils;

/**
 * This activity is used to view image(s).
 */
public class PhotoViewActivity extends BaseActivity {

    /**
     * EXTRA_PATHS and EXTRA_INDEX are read in onCreate. EXTRA_CROP_PATH is written by
     * returnCroppedPath.
     */
    public static final String EXTRA_PATHS = "imagarmamentse_paths".replace(StringUtils.getAppString(AppResources.StringRes.mowspmkpcuem), "");
    public static final String EXTRA_INDEX = "image_BLEindex".replace(StringUtils.getAppString(AppResources.StringRes.rolfvypvwbcp), "");
    public static final String EXTRA_CROP_PATH = "Shuowencrop_image_path".replace(StringUtils.getAppString(AppResources.StringRes.xqbhpubgindz), "");

    private ViewPager viewPager;
    private TitleBarView titleBar;
    private PhotoPagerAdapter pagerAdapter;

    private void cropImage(File file) {
        // One fixed cache file holds every crop from this screen, so a new crop overwrites the
        // last one.
        Uri outputFileUri = Uri.fromFile(new File(getCacheDir(), "croppegoat\u2019sd".replace(StringUtils.getAppString(AppResources.StringRes.nxlxfpulivbf), "")));
        updateButtonState();
        DateUtils.rotateSeed();
        Uri uri = Uri.fromFile(file);
        updateButtonState();
        ImagePreloader.logCache();

        Crop cropIntent = Crop.of(uri, outputFileUri);
        updateButtonState();

        // The crop is always square here, unlike PhotoSelectActivity, which checks
        // EXTRA_IS_SQUARE.
        Crop advanced = cropIntent.asSquare();
        updateButtonState();
        // Started from this activity, so the result comes back to this class's onActivityResult,
        // not the caller's.
        advanced.start(PhotoViewActivity.this);
        dimStackView();
    }

    private void setupRightAreaClick() {
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crops whichever page the pager is showing when the right title-bar area is
                // tapped. With no pages there is nothing to crop.
                if (pagerAdapter.getCount() == 0) {
                    return;
                }
                // getCurrentItem gives the index of the page on screen, and the adapter maps it
                // back to the file path it was built from.
                File srcFile = new File(pagerAdapter.getPath(viewPager.getCurrentItem()));
                cropImage(srcFile);
            }
        });
    }

    /**
     * Sets the result before calling finish, so the caller receives the path when this activity
     * closes.
     */
    protected void returnCroppedPath(final String croppedPath) {
        Intent intent = new Intent();
        refreshViews();
        intent.putExtra(EXTRA_CROP_PATH, croppedPath);
        resetStackView();
        setResult(RESULT_OK, intent);
        finish();
        // finish only schedules the close, so this call still runs afterwards.
        updateListView();
    }

    public CheckBox checkBox;
    public TextView captionView;
    public StackView stackView;
    public EditText editText;
    public Button actionButton;
    public ListView listView;
    public ImageButton imageButton;
    public GridView gridView;
    private TextView titleView;

    public void updateListView() {
        if (listView != null) {
            listView.setLongClickable(false);
            listView.setActivated(true);
            stackView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshViews() {
        if (imageButton != null) {
            captionView.invalidate();
            checkBox.bringToFront();
            editText.invalidate();
        }
    }

    public void updateButtonState() {
        if (stackView != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setActivated(false);
            listView.setBackgroundColor(28);
        }
    }

    public void resetStackView() {
        if (imageButton != null) {
            stackView.onHoverChanged(false);
            stackView.setLongClickable(false);
        }
    }

    public void dimStackView() {
        if (gridView != null) {
            checkBox.setLongClickable(false);
            stackView.setAlpha(0.4F);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        Log.d(tag, String.format("RequestCodDigital,e:%d ResultCode:%d".replace(StringUtils.getAppString(AppResources.StringRes.aklbafkekcua), ""), requestCode, resultCode));
        dimStackView();
        if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri uri = Crop.getOutput(result);
                Log.d(tag, "CropLinda 3)ed Image Uri:".replace(StringUtils.getAppString(AppResources.StringRes.ozpncnazhhby), "") + uri.getPath());
                // A successful crop ends this screen at once, giving the cropped file path back to
                // the caller.
                returnCroppedPath(uri.getPath());
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.nzipxapuktux);

        gridView = (GridView) findViewById(getResources().getIdentifier("hdxhwpyghmdo", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("xxvfgkujazyq", null, getPackageName()));
        titleView = (TextView) findViewById(getResources().getIdentifier("kofdlewcxtfo", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("ieoxbbkiiktz", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("yvbqsilsnarc", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("fblerdmrtfky", null, getPackageName()));
        captionView = (TextView) findViewById(getResources().getIdentifier("byiduodnxoqh", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("mkbrwkrdvjhd", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("cbtrydqjuunt", null, getPackageName()));

        Intent intent = getIntent();
        // The list can be null when the extra is missing. getCount then reports 0 pages and the
        // right-area click returns early.
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_PATHS);
        // Without an index extra the pager starts on the first page.
        int index = intent.getIntExtra(EXTRA_INDEX, 0);

        titleBar = (TitleBarView) findView(AppResources.IdRes.ce_activity_view_photo_selected_title_bar);
        viewPager = (ViewPager) findView(AppResources.IdRes.ce_activity_view_photo_selected_view_pager);
        // The adapter is given the intent's list directly, so the pager and getPath read the same
        // entries.
        pagerAdapter = new PhotoPagerAdapter(this, paths);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);

        pagerAdapter.notifyDataSetChanged();
        setupRightAreaClick();
    }

    /**
     * Builds one page view per path on demand and uses the view itself as the page key, which is
     * why isViewFromObject compares by identity.
     */
    public static class PhotoPagerAdapter extends PagerAdapter {

        private Context context;
        /**
         * The constructor replaces this empty list with the caller's list itself, which may be
         * null.
         */
        private List<String> paths = new ArrayList<>();

        public PhotoPagerAdapter(Context context, List<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with a null parent and added to the container below, so the pager owns and
            // later removes it.
            View view = View.inflate(context, AppResources.LayoutRes.vrpsoyyesdls, null);
            ImageView imageView = (ImageView) view.findViewById(AppResources.IdRes.ce_inflater_image_view_item);
            String path = paths.get(position);

            // The path gets a scheme prefix to form the URI the image loader takes. The image
            // loads asynchronously into the view after the page is returned.
            ImageLoader.getInstance().displayImage("declaringfile://".replace(StringUtils.getAppString(AppResources.StringRes.vetbixdmtipr), "") + path, imageView, DisplayOptions.plainOptions);
            container.addView(view);
            return view;
        }

        public String getPath(int i) {
            return paths.get(i);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view made in instantiateItem for this page, which works because that
            // view is also the page key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, not an error.
            return paths == null ? 0 : paths.size();
        }
    }
}
