/*
 * Customizes QuestionActivity: the title bar gets its own center text color and right icon, and
 * the VIP intercept opens the diamond intercept screen with a message resource.
 */
package us.quatatia.apk.ui.activity;

import us.quatatia.apk.R;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.ui.activity.question.QuestionActivity;

public class QuestionTitleActivity extends QuestionActivity {

    @Override
    protected void onTitleBarReady(TitleBarView titleBarView) {
        titleBarView.setCenterTextColorRes(R.color.bjmyrtljqofk);
        titleBarView.setRightIcon(R.drawable.lbvtpichstgw);
    }

    @Override
    protected void toVipIntercept() {
        startActivity(VipIntentFactory.createDiamondInterceptIntent(this, R.string.qwgxryoauckr));
    }
}
