/*
 * Copies one behaviour bucket's sessions out of the session manager, drops blocked users, and
 * shows each session with its user and last message text. The list is rebuilt only when
 * notifyDataChanged is called.
 */
package us.quatatia.apk.ui.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

import us.quatatia.apk.ui.activity.ChatActivity;
import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.ui.activity.chat.ChatBaseActivity;
import us.quatatia.cecommon.utils.IntentAndFilterHelper;
import us.quatatia.cecommon.utils.MessageUtils;

/**
 * The message sessions of one behaviour type, without blocked users. A tap opens the chat with
 * that session's user.
 */
public class MessageListAdapter extends UserListAdapter<ChatSession> {
    private final FragmentActivity activity;
    private final CoreEnums.MessageBehaviorType behaviorType;

    public MessageListAdapter(FragmentActivity activity, CoreEnums.MessageBehaviorType behaviorType) {
        this.activity = activity;
        this.behaviorType = behaviorType;
        notifyDataChanged();
    }

    public List<ChatSession> getItems() {
        return items;
    }

    public void clearItems() {
        // Only the list is emptied. No redraw is requested here.
        items.clear();
    }

    /** Reads the sessions again from the session manager and redraws the list. */
    public void notifyDataChanged() {
        List<ChatSession> sessions = MessageSessionManager.getInstance().getBucket(behaviorType).sessions;
        // The copy is made while holding the bucket list's own lock, so code locking the same list
        // cannot change it mid-copy. Filtering and the redraw then work only on this adapter's
        // copy.
        synchronized (sessions) {
            items.clear();
            items.addAll(sessions);
        }
        // Blocked users are removed from the copy, so the bucket itself keeps their sessions.
        IntentAndFilterHelper.filterBlockedItems(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(UserItemHolder holder, int position) {
        final ChatSession session = items.get(position);
        // The last message's text; a session with no message held shows its stored text.
        boolean hasMessage = MessageSessionManager.getInstance().getLastMessage(session.OtherSideUserId) != null;
        // For example, a session whose messages are no longer held shows session.Message instead
        // of asking MessageUtils for the text.
        holder.bindUser(session.OtherSideUserId, hasMessage
                ? MessageUtils.getMessageText(activity, session.OtherSideUserId) : session.Message);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ChatActivity.class)
                        .putExtra(ChatBaseActivity.userIdExtraKey, session.OtherSideUserId));
            }
        });
    }

    @Override
    long userIdOf(ChatSession item) {
        return item.OtherSideUserId;
    }
}
