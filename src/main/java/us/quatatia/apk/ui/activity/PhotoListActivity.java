/*
 * Shows a three-column grid of the current user's photos in one of two modes chosen by the
 * launching intent. Mode 0 lists body shows from ShowApi and mode 1 lists private photos from
 * UserApi, both requested for UserProfileUtils.getUserId(). initContentViews builds the grid and
 * the adapter, then updateTitle picks the title, starts the load for the mode and puts an upload
 * button in the app bar. The button opens the upload screen for the mode with request code 1001 or
 * 1002, and onActivityResult uses that code to reload the matching list.
 */
package us.quatatia.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.diycoder.library.decoration.GridSpacingItemDecoration;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ToolbarActivity;
import us.quatatia.apk.ui.adapter.PhotoAdapter;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.data.Photo;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.ShowApi;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.ui.activity.photo.PrivatePhotoUploadActivity;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class PhotoListActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * The key is private, so callers set the mode only through the two factory methods below.
     */
    private static final String EXTRA_PHOTO_MODE = "alreadyphoto".replace(StringUtils.getAppString(R.string.ufruxtelpncd), "");
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.my_photo_recycler_view)
    RecyclerView rePhotoList;
    private int photoMode;
    private PhotoAdapter photoAdapter;


    /**
     * Mode 0: body shows, uploaded through BodyShowUploadActivity.
     */
    public static Intent newOwnPhotosIntent(Context context) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra(EXTRA_PHOTO_MODE, 0);
        return intent;
    }

    /**
     * Mode 1: private photos, uploaded through PrivatePhotoUploadActivity.
     */
    public static Intent newOtherPhotosIntent(Context context) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra(EXTRA_PHOTO_MODE, 1);
        return intent;
    }

    private void updateTitle() {
        // The default title comes from a resource after several text substitutions. Modes 0 and 1
        // replace it with their own, so only an unknown mode keeps it, and such a mode also loads
        // nothing.
        String title = getString(R.string.uutvbcomikoq).replace("bmqUSAvqaghzomw".replace(StringUtils.getAppString(R.string.pjiqlagczygy), ""), "repayment".replace(StringUtils.getAppString(R.string.ljuvekhabvlv), "")).replace("xdyiodgkshclassListfw".replace(StringUtils.getAppString(R.string.ufqhikehakle), ""), "bears".replace(StringUtils.getAppString(R.string.jinvlueqhxus), "")).replace("axsqvbqtxbw4.xm".replace(StringUtils.getAppString(R.string.znuodpjthafa), ""), "Heal,".replace(StringUtils.getAppString(R.string.wctcezrjeage), ""));
        switch (photoMode) {
            case 0:
                title = getString(R.string.uutvbcomikoq).replace("bmCentralqvqaghzomw".replace(StringUtils.getAppString(R.string.sojdmvbqpakr), ""), "leads".replace(StringUtils.getAppString(R.string.bsgsdwyxgpol), "")).replace("x+HSdyiodgkshfw".replace(StringUtils.getAppString(R.string.htmgwoajltee), ""), "relations".replace(StringUtils.getAppString(R.string.rcptswslqgma), "")).replace("axsqvbqtxbPromoterwm".replace(StringUtils.getAppString(R.string.yciaovovqwpf), ""), "UN's".replace(StringUtils.getAppString(R.string.cyjjglotxzsn), ""));
                loadMyPhotos();
                break;
            case 1:
                title = getString(R.string.oozhsxjurkkv).replace("javnqnultFebruaryrcv".replace(StringUtils.getAppString(R.string.lspetdrwcpeh), ""), "2011.".replace(StringUtils.getAppString(R.string.bxqkzcevswmo), "")).replace("vfoul.jdohtefkfdu".replace(StringUtils.getAppString(R.string.dtpeqlgifhju), ""), "earliest".replace(StringUtils.getAppString(R.string.xthgelohdpdk), "")).replace("rokzkjiykuago.ri".replace(StringUtils.getAppString(R.string.tligfxzqnqyx), ""), "armaments".replace(StringUtils.getAppString(R.string.mowspmkpcuem), ""));
                loadOtherPhotos();
                break;

        }
        // Passing this routes taps on the right area to onClick under R.id.app_bar_right_area.
        configureAppBarRight(appBarLayout, title, R.drawable.vvygaodimzzv, this);
    }

    private void loadMyPhotos() {
        // The adapter receives the whole response list and is fully redrawn, so each load replaces
        // earlier results rather than appending to them.
        ShowApi.fetchBodyShowList(UserProfileUtils.getUserId(), 1, new ResponseCallback<List<BodyShow>>() {
            @Override
            public void onSuccess(final List<BodyShow> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoAdapter.setBodyShows(response);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, this);
    }

    private void loadOtherPhotos() {
        UserApi.getPrivatePhotos(UserProfileUtils.getUserId(), 1, new ResponseCallback<List<Photo>>() {
            @Override
            public void onSuccess(final List<Photo> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoAdapter.setPhotos(response);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes match those used in onClick. The reload runs for any resultCode, a cancelled
        // upload included.
        switch (requestCode) {
            case 1001: {
                //重新加载自己动态列表
                loadMyPhotos();
            }
            break;
            case 1002:
                loadOtherPhotos();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar_right_area:
                //发布动态
                if (photoMode == 0) {
                    startActivityForResult(new Intent(this, BodyShowUploadActivity.class), 1001);
                } else {
                    startActivityForResult(new Intent(this, PrivatePhotoUploadActivity.class), 1002);
                }
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.jvcptnytqxjj;
    }

    @Override
    public void initContentViews() {
        // Defaults to mode 0 when no extra is given.
        photoMode = getIntent().getIntExtra(EXTRA_PHOTO_MODE, 0);
        rePhotoList.setLayoutManager(new GridLayoutManager(this, 3));
        rePhotoList.addItemDecoration(new GridSpacingItemDecoration(3, UiUtils.dpToPx(10.0F), false));
        // The adapter must exist before updateTitle starts a load, since the load callbacks write
        // into it.
        photoAdapter = new PhotoAdapter(this);
        rePhotoList.setAdapter(photoAdapter);

        updateTitle();
    }
}
