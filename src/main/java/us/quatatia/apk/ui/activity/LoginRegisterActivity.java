/*
 * Hosts the register and login fragments in one content container and switches between them on
 * fragment events. initContentViews creates both fragments and shows login only when the page-type
 * extra is 1. Event 2 opens profile interception with type 10 and finishes this activity.
 */
package us.quatatia.apk.ui.activity;

import android.content.Intent;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ToolbarActivity;
import us.quatatia.apk.ui.fragment.GLoginFragment;
import us.quatatia.apk.ui.fragment.GRegisterFragment;
import us.quatatia.cecommon.base.FragmentEventListener;
import us.quatatia.cecommon.base.TrackedFragment;
import us.quatatia.cecommon.utils.StringUtils;

public class LoginRegisterActivity extends ToolbarActivity implements FragmentEventListener {
    public static final String EXTRA_PAGE_TYPE = "extr2010.Jumpa code".replace(StringUtils.getAppString(R.string.pcdyvvpvreok), "");
    private GRegisterFragment registerFragment;
    private GLoginFragment loginFragment;

    private void showFragment(TrackedFragment fragment) {
        // Every fragment goes into the same container, so showing one replaces the other.
        showFragment(R.id.content_id, fragment);
    }

    @Override
    public void onFragmentEvent(String action, int event, Object data) {
        // Only the event code decides the outcome. Codes other than 0, 1 and 2 do nothing.
        switch (event) {
            case 0:
                showFragment(registerFragment);
                break;
            case 1:
                showFragment(loginFragment);
                break;
            case 2: {
                Intent intent = new Intent(this, ProfileInterceptActivity.class);
                // With type 10, ProfileInterceptActivity goes on to VersionSwitchActivity when it
                // is done.
                intent.putExtra(ProfileInterceptActivity.EXTRA_TYPE, 10);
                startActivity(intent);
                finish();
                break;
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.tponjmpjqgob;
    }

    @Override
    public void initContentViews() {
        registerFragment = new GRegisterFragment();
        loginFragment = new GLoginFragment();
        // A missing extra defaults to 0, which shows the register fragment.
        boolean showLogin = getIntent().getIntExtra(EXTRA_PAGE_TYPE, 0) == 1;
        if (showLogin) {
            showFragment(loginFragment);
        } else {
            showFragment(registerFragment);
        }
    }
}
