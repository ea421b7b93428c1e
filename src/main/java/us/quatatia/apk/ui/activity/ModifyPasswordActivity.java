/*
 * Reuses the shared password-change screen and, once its views are ready, only restyles its title
 * bar: background color, left icon and center text color.
 */
package us.quatatia.apk.ui.activity;

import us.quatatia.apk.R;
import us.quatatia.cecommon.customview.TitleBarView;

public class ModifyPasswordActivity extends us.quatatia.cecommon.ui.activity.setting.ModifyPasswordActivity {

    @Override
    protected void onViewsReady() {
        TitleBarView titleBarView = (TitleBarView) findView(R.id.ce_activity_modify_password_title_bar);
        titleBarView.setBarBackgroundColorRes(R.color.rxipeulsoawm);
        titleBarView.setLeftIcon(R.drawable.krevfpppiorl);
        titleBarView.setCenterTextColorRes(R.color.bjmyrtljqofk);
    }
}
