/*
 * Builds the profile editor from the stored profile and saves each changed row with its own server
 * call. A shared counter of pending saves decides when the screen may close. The leave word comes
 * back from its own screen and is saved at once through the same save path. That save does not add
 * to the counter.
 */
package us.quatatia.apk.ui.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ToolbarActivity;
import us.quatatia.apk.widget.ProfileEditItem;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.ui.activity.profile.LeaveWordInputActivity;
import us.quatatia.cecommon.ui.base.LabelSelectActivity;
import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * Edits the user's profile: the basic and contact rows of ProfileEditItem, with links to the
 * labels, the introduction and the leave word. The app bar's right area saves every changed row.
 */
public class EditProfileActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Only the leave-word link uses this code. The other links start with request code 0, and
     * their results are not handled here.
     */
    static final int LEAVE_WORD_REQUEST = 1;
    /**
     * Basic rows come first, then contact rows, in the same order as their views in the container.
     */
    private final List<ProfileEditItem> items = new ArrayList<>();
    private AppBarLayout appBarLayout;
    /**
     * Saves still in flight. It is read and changed only while holding this activity's monitor: in
     * the synchronized block in onClick and in the synchronized endSave.
     */
    private int pendingSaves;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void initContentViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        configureAppBarRight(appBarLayout, getString(R.string.edit_profile_title), R.drawable.ic_app_bar_save, this);
        MemberProfile member = UserProfileUtils.getUserProfile();
        items.addAll(ProfileEditItem.createBasicItems(this, member));
        items.addAll(ProfileEditItem.createContactItems(this, member));
        LinearLayout container = (LinearLayout) findViewById(R.id.edit_profile_items);
        for (ProfileEditItem item : items) {
            container.addView(item.view);
        }
        // The label and introduction screens save on their own, so their results are ignored here.
        addLink(container, R.string.edit_profile_labels, new Intent(this, LabelSelectActivity.class), 0);
        addLink(container, R.string.edit_profile_introduction, new Intent(this, IntroductionActivity.class), 0);
        addLink(container, R.string.edit_profile_leave_word, new Intent(this, LeaveWordInputActivity.class), LEAVE_WORD_REQUEST);
    }

    private void addLink(LinearLayout container, int textRes, final Intent intent, final int requestCode) {
        Button link = new Button(this);
        link.setText(textRes);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(intent, requestCode);
            }
        });
        container.addView(link);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LEAVE_WORD_REQUEST && resultCode == RESULT_OK) {
            // The leave word is saved under the server field name "QuestionContent", separately
            // from the rows and right away.
            save("QuestionContent", data.getStringExtra(LeaveWordInputActivity.EXTRA_LEAVE_WORD_LIMIT));
        }
    }

    /**
     * Saves each changed row; the screen closes with RESULT_OK when the last save ends. The rows
     * are counted before any save starts, since their callbacks lower the count on other threads.
     */
    @Override
    public void onClick(View v) {
        List<ProfileEditItem> changed = new ArrayList<>();
        for (ProfileEditItem item : items) {
            if (item.editor.isChanged()) {
                changed.add(item);
            }
        }
        // With nothing changed, the screen closes without calling setResult.
        if (changed.isEmpty()) {
            finish();
            return;
        }
        synchronized (this) {
            pendingSaves += changed.size();
        }
        for (ProfileEditItem item : changed) {
            save(item.editor.getServerParamName(), item.editor.getValue());
        }
    }

    /** Ends one row's save, failed or not. */
    private synchronized void endSave() {
        // The guard keeps the count from going below zero when a save that was never counted ends,
        // such as the leave-word save. Example: two changed rows set the count to 2. The first
        // callback lowers it to 1, and the second lowers it to 0 and finishes. A leave-word save
        // that ends while the count is 0 changes nothing.
        if (pendingSaves > 0 && --pendingSaves == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void save(String field, String value) {
        // Both outcomes end in endSave. The screen therefore closes with RESULT_OK once the last
        // counted save returns, whether or not any save failed; a failure only adds a toast.
        UserApi.setProfileField(field, value, new ResponseCallback<MemberProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                showToastResId(R.string.save_failed);
                endSave();
            }

            @Override
            public void onSuccess(MemberProfile profile) {
                // The profile the server sends back replaces the stored one, so later reads of the
                // stored profile see the saved value.
                PrefsStore.getInstance().setProfile(profile);
                endSave();
            }
        }, this);
    }
}
