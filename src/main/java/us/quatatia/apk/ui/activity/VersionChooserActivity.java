/*
 * Sends each outcome of the launch gate to the next screen and closes itself each time, so back
 * does not return here. A missing session opens LoginRegisterActivity with page type 0, a failed
 * load opens it with page type 1, and the batch-hi alert opens VersionSwitchActivity with the
 * batch flag.
 */
package us.quatatia.apk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.ui.activity.LaunchGateActivity;

public class VersionChooserActivity extends LaunchGateActivity {

    private void openVersionDetail(int pageType) {
        Intent intent=new Intent(this,LoginRegisterActivity.class);
        intent.putExtra(LoginRegisterActivity.EXTRA_PAGE_TYPE,pageType);
        startActivity(intent);
        finish();
    }

    @Override
    protected void showBatchHiAlert(boolean isBatch) {
        Intent intent = new Intent(this, VersionSwitchActivity.class);
        intent.putExtra(VersionSwitchActivity.EXTRA_BATCH_HI_ALERT, isBatch);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onSessionMissing() {
        openVersionDetail(0);
    }

    @Override
    protected void onLoadFailed() {
        openVersionDetail(1);
    }

    @Override
    public CoreEnums.AppVersion getAppVersion() {
        return CoreEnums.AppVersion.Version_G;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the skip-intercept flag in PrefsStore every time this screen is created.
        PrefsStore.getInstance().setSkipIntercept(false);
    }
}
