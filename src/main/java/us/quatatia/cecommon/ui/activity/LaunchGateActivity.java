/*
 * Abstract launch screen that decides whether a stored login can be reused. onCreate binds views,
 * makes the status bar translucent on KitKat and later, then calls loadMemberSession. That method
 * reads the user id and password from PrefsStore, and a missing value or the logged-out flag
 * routes to onSessionMissing. Otherwise it logs in through UserApi: a result with a Member stores
 * the profile and areas, then calls showBatchHiAlert, while anything else calls onLoadFailed.
 */
package us.quatatia.cecommon.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.CEConfig;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.LoginResult;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.messagecache.PrefsStore;

public abstract class LaunchGateActivity extends BaseActivity {
    /**
     * Always the simple name of this abstract base, never that of the running subclass.
     */
    public static final String TAG = LaunchGateActivity.class.getSimpleName();
    public ScrollView scrollView;
    public ScrollView altScrollView;
    public StackView stackView;
    public ListView listView;
    private GridView gridView;
    private TextView labelText;
    private TextView subtitleText;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppResources.LayoutRes.activity_launch_gate);
        gridView = (GridView) findViewById(getResources().getIdentifier("mkvnrllcwqmn", null, getPackageName()));
        labelText = (TextView) findViewById(getResources().getIdentifier("wkvyvfhhswtz", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("wkefmvhrpmdw", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("jratjopetvxb", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("bsnvwyekpoyh", null, getPackageName()));
        altScrollView = (ScrollView) findViewById(getResources().getIdentifier("dasdoosqifbv", null, getPackageName()));
        subtitleText = (TextView) findViewById(getResources().getIdentifier("qjqxgjeiyuet", null, getPackageName()));

        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        loadMemberSession();
    }

    private void loadMemberSession () {
        // getAppVersion is a subclass method called from inside super.onCreate, so it runs before
        // any code a subclass places after its own super.onCreate call.
        DatingApplication.getInstance().setAppVersion(getAppVersion());
        showContextMenus();
        // Any of three conditions skips the request and calls onSessionMissing: no stored id, no
        // stored password, or the logged-out flag.
        if (PrefsStore.getInstance().getUserId() == null ||
                PrefsStore.getInstance().getPassword() == null ||
                PrefsStore.getInstance().isLoggedOut()) {
            onSessionMissing();
        }

        else {
            CEConfig.setConnectTimeout(PrefsStore.getInstance().getUserId());
            // The id cannot be null here because the branch above catches a null id, so longValue
            // does not throw.
            UserApi.login(PrefsStore.getInstance().getUserId().longValue(),
                    PrefsStore.getInstance().getPassword(),
                    new ResponseCallback<LoginResult>() {
                @Override
                public void onFailure(Request request, Response response, Exception exception) {
                    onLoadFailed();
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Success needs both a result and its Member, while Area is stored without a
                    // check of its own.
                    if (loginResult != null && loginResult.Member != null) {
                        PrefsStore.getInstance().setProfile(loginResult.Member);
                        PrefsStore.getInstance().setAreaList(loginResult.Area);
                        showBatchHiAlert(loginResult.Member.ShowBatchHiAlert);
                    } else {
                        // A missing result or Member goes to the same hook as a failed request.
                        onLoadFailed();
                    }
                }
            }, null);
        }
    }
    public void showContextMenus () {
        if (scrollView != null) {
            listView.showContextMenu();
            labelText.performLongClick();
        }
    }

    /**
     * Outcome hooks for subclasses; these calls are the only way the login result leaves this
     * class.
     */
    protected abstract void showBatchHiAlert(boolean show);
    protected abstract void onSessionMissing ();
    protected abstract void onLoadFailed ();

    public abstract CoreEnums.AppVersion getAppVersion();
}
