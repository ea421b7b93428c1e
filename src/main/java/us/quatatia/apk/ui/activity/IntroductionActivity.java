/*
 * Edits the profile's "Description" field: it is shown from the stored profile and sent to the
 * server when the app bar's save area is tapped.
 */
package us.quatatia.apk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ToolbarActivity;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * Edits the user's introduction. The app bar's right area saves it to the profile and returns
 * RESULT_OK.
 */
public class IntroductionActivity extends ToolbarActivity implements View.OnClickListener {
    AppBarLayout appBarLayout;
    EditText edtIntroduction;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_introduction;
    }

    @Override
    public void initContentViews() {
        configureAppBarRight(appBarLayout, getString(R.string.introduction_title), R.drawable.ic_app_bar_save, this);
        // The field starts from the locally stored profile, not from a server fetch.
        edtIntroduction.setText(UserProfileUtils.getUserProfile().Description);
    }

    @Override
    public void onClick(View v) {
        UserApi.setProfileField("Description", edtIntroduction.getText().toString(), new ResponseCallback<MemberProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                // On failure the screen stays open with the typed text, so the user can tap save
                // again.
                showToastResId(R.string.save_failed);
            }

            @Override
            public void onSuccess(MemberProfile profile) {
                // The stored profile is replaced by the server's copy before RESULT_OK is set, so
                // the caller already sees the new introduction in the stored profile.
                PrefsStore.getInstance().setProfile(profile);
                setResult(RESULT_OK);
                finish();
            }
        }, this);
    }
}
