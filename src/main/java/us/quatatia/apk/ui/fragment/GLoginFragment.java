/*
 * Login screen. initViews finds the two inputs and sends both buttons to this fragment's onClick,
 * which either forwards to registration or runs login. login parses the id and calls
 * UserApi.login. When the result carries a member, it clears caches for a changed user, saves the
 * id, password, profile and area list in PrefsStore, then notifies the host. A non-numeric id and
 * a server failure show the same login-failed snackbar.
 */
package us.quatatia.apk.ui.fragment;

import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ButterKnifeFragment;
import us.quatatia.cecommon.data.LoginResult;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.CacheCleaner;
import us.quatatia.cecommon.utils.StringUtils;

/**
 * The login form: user id and password. A login that returns a member stores the session as
 * registration does and sends event 2; the register link sends event 0.
 */
public class GLoginFragment extends ButterKnifeFragment implements View.OnClickListener {
    private static final String TAG = GLoginFragment.class.getSimpleName();
    private EditText userIdInput;
    private EditText passwordInput;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initViews() {
        // Reads from getView(), so it can only work once the layout from getLayoutId has been
        // inflated.
        View view = getView();
        userIdInput = (EditText) view.findViewById(R.id.login_user_id);
        passwordInput = (EditText) view.findViewById(R.id.login_password);
        view.findViewById(R.id.login_button).setOnClickListener(this);
        view.findViewById(R.id.login_go_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_go_register) {
            notifyListener(0, null);
        } else {
            login();
        }
    }

    private void login() {
        final long userId;
        try {
            // Surrounding spaces are dropped before parsing. An empty or non-numeric id throws
            // here and returns before any request is made.
            userId = Long.parseLong(userIdInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            Snackbar.make(userIdInput, R.string.login_failed, Snackbar.LENGTH_SHORT).show();
            return;
        }
        // The password is sent and stored exactly as typed, without trimming.
        final String password = passwordInput.getText().toString();
        UserApi.login(userId, password, new ResponseCallback<LoginResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                // As in registration, a failure is logged and shown to the user.
                Log.d(TAG, StringUtils.messageOrNull(exception));
                Snackbar.make(userIdInput, R.string.login_failed, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(LoginResult result) {
                // A null result, or one without a member, ends silently: no snackbar and no event.
                if (result == null || result.Member == null) {
                    return;
                }
                // Called while PrefsStore still holds the previous session, before any of the
                // setters below.
                CacheCleaner.clearIfUserChanged(getContext(), userId);
                PrefsStore.getInstance().setUserId(userId);
                PrefsStore.getInstance().setPassword(password);
                PrefsStore.getInstance().setProfile(result.Member);
                PrefsStore.getInstance().setAreaList(result.Area);
                // The logged-out flag is cleared only after the id, password, profile and areas
                // are saved.
                PrefsStore.getInstance().setLoggedOut(false);
                notifyEvent(2);
            }
        }, getActivity());
    }
}
