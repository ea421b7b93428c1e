/*
 * A padded text view set up by setInvite with a member and an invite type. Its click sends the
 * matching UserApi invitation, records the member in PrefsStore and hides the view. setInvite must
 * run before any click, since the type picks both the text and the request.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import us.quatatia.apk.R;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.UserApi;

/**
 * An invitation on a member's page to add what the profile lacks: a recording (type 0), a body
 * show (1) or private photos (2). A tap sends it, records it so it is not offered again, and
 * hides the invitation.
 */
public class InviteView extends TextView implements View.OnClickListener {
    /**
     * Indexed by type, so setInvite accepts only 0, 1 or 2.
     */
    private static final int[] TEXTS = {R.string.invite_recording, R.string.invite_body_show, R.string.invite_private_photo};
    private long memberId;
    private int type;

    public InviteView(Context context) {
        super(context);
        // Twelve density-independent pixels converted to pixels; at density 2 that is 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(this);
    }

    public void setInvite(long memberId, int type) {
        this.memberId = memberId;
        this.type = type;
        setText(TEXTS[type]);
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                UserApi.inviteToRecording(memberId, null, getContext());
                PrefsStore.getInstance().addRecordingInvited(memberId);
                break;
            case 1:
                UserApi.inviteBodyShow(memberId, null, getContext());
                PrefsStore.getInstance().addInvitedBodyShow(memberId);
                break;
            // Any type other than 0 or 1 lands here and is handled as a private-photo invite.
            default:
                UserApi.invitePrivatePhoto(memberId, null, getContext());
                PrefsStore.getInstance().addInvitedPrivatePhoto(memberId);
                break;
        }
        // Hidden as soon as the request is sent, without waiting for an outcome, since no callback
        // is passed.
        setVisibility(View.GONE);
    }
}
