/*
 * Plugs this app's screens into the shared chat base. The question page returns to the base
 * through multiQuestionRequestCode, and every VIP gate leads to the chat VIP purchase.
 */
package us.quatatia.apk.ui.activity;

import android.content.Intent;

import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.adapter.ChatAdapter;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.ui.activity.chat.ChatBaseActivity;

/**
 * The chat with one other user. Its question page is QuestionTitleActivity, a tap on the partner
 * opens their profile, and what needs VIP opens the chat VIP purchase.
 */
public class ChatActivity extends ChatBaseActivity {

    @Override
    protected void openQuestionPage() {
        // The base's multiQuestionRequestCode is used, so the base's result handling picks up the
        // chosen question.
        startActivityForResult(new Intent(this, QuestionTitleActivity.class), multiQuestionRequestCode);
    }

    @Override
    protected ChatAdapter createAdapter(BaseActivity activity, MemberProfile chatUser) {
        return new ChatAdapter(activity, chatUser) {
            @Override
            protected void onPartnerClicked(MemberProfile partnerProfile) {
                // The partner's profile is opened through the single-moment intent. That is the
                // path that marks the member screen as opened from this chat.
                startActivity(VipIntentFactory.createSingleMomentIntent(ChatActivity.this, partnerProfile));
            }

            @Override
            protected void showVipDialog() {
                startActivity(VipIntentFactory.createChatVipIntent(ChatActivity.this));
            }
        };
    }

    @Override
    protected void sendByType(CoreEnums.MessageContentType contentType) {
        // The content type is never consulted: every send that the base routes here opens the chat
        // VIP purchase instead of sending.
        startActivity(VipIntentFactory.createChatVipIntent(this));
    }
}
