/*
 * Either forwards a VIP user straight to chat, or builds a scrolling list of the three VIP levels
 * in code, each with its own purchase intent.
 */
package us.quatatia.apk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import us.quatatia.apk.R;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.ui.activity.chat.ChatBaseActivity;
import us.quatatia.cecommon.utils.UserProfileUtils;
import us.quatatia.cecommon.utils.VipUtils;

/**
 * Opened to reach another user (EXTRA_USER_ID): a VIP member is taken on to the chat with that
 * user; others see what each VIP level gives, each level with a button that opens its purchase.
 */
public class VipDetailActivity extends BaseActivity {
    public static final String EXTRA_USER_ID = "user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A VIP user never sees this screen: the chat starts and this screen finishes before any
        // view is set.
        if (UserProfileUtils.getUserProfile().isVip()) {
            startActivity(new Intent(this, ChatActivity.class)
                    .putExtra(ChatBaseActivity.userIdExtraKey, getIntent().getLongExtra(EXTRA_USER_ID, -1)));
            finish();
            return;
        }
        LinearLayout levels = new LinearLayout(this);
        levels.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels; for example, density 2.0 gives 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        levels.setPadding(padding, padding, padding, padding);
        // Levels 1 to 3, each adding a title, a description and a buy button, in that order.
        for (int level = 1; level <= 3; level++) {
            TextView title = new TextView(this);
            title.setText(VipUtils.getVipTitle(this, level));
            TextView description = new TextView(this);
            description.setText(VipUtils.getVipDescription(this, level));
            Button buy = new Button(this);
            buy.setText(R.string.vip_buy);
            // Level 1 opens the message VIP purchase, 2 the diamond purchase, and 3 the top
            // purchase. The intent is built now, and each button keeps its own intent.
            final Intent purchase = level == 1 ? VipIntentFactory.createMessageVipIntent(this)
                    : level == 2 ? VipIntentFactory.createDiamondVipIntent(this) : VipIntentFactory.createTopVipIntent(this);
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(purchase);
                }
            });
            levels.addView(title);
            levels.addView(description);
            levels.addView(buy);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(levels);
        setContentView(scroll);
    }
}
