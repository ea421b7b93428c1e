/*
 * Lists either the mutual heart moves or every heart-move session from the session manager,
 * depending on listType, and rereads that list after each removal. Delete mode is a plain flag
 * that is applied to each row when it is bound.
 */
package us.quatatia.apk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import us.quatatia.apk.ui.activity.MutualHeartActivity;
import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.messagecache.MessageSessionManager;

/**
 * The users of the heart-move lists: the mutual ones (list 0) or every heart move (list 1). In
 * delete mode each row has a button that removes that heart move. A tap on a mutual row opens the
 * mutual heart screen at that match.
 */
public class HeartMoveUserListAdapter extends UserListAdapter<ChatSession> {
    private final Context context;
    /**
     * 0 means the mutual heart-move list; any other value means all heart-move sessions.
     */
    private final int listType;
    private boolean deleteMode;

    public HeartMoveUserListAdapter(Context context, int listType) {
        this.context = context;
        this.listType = listType;
        // The list is loaded immediately, so a new adapter already has its rows.
        refresh();
    }

    public void setDeleteMode(boolean deleteMode) {
        // Only the flag changes. Rows already drawn show or hide their delete button only when
        // they are bound again, for example after refresh.
        this.deleteMode = deleteMode;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void clearDeleteMode() {
        setDeleteMode(false);
    }

    /** Reads the heart moves again and redraws the rows. */
    public void refresh() {
        // The second argument to setItems is passed as true on every read, whereas the other
        // adapters pass the caller's flag.
        setItems(listType == 0 ? MessageSessionManager.getInstance().getMutualHeartMoves()
                : MessageSessionManager.getInstance().getHeartMoveSessions(), true);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final UserItemHolder holder, int position) {
        final ChatSession session = items.get(position);
        // Only the mutual list sets a row tap.
        if (listType == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MutualHeartActivity.class)
                            .putExtra(MutualHeartActivity.EXTRA_POSITION, holder.getAdapterPosition()));
                }
            });
        }
        // No detail text is passed, so the detail line is set to null.
        holder.bindUser(session.OtherSideUserId, null);
        holder.delete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart move is removed by the other user's id, and the list is then reread,
                // so the removed row disappears.
                MessageSessionManager.getInstance().removeHeartMove(session.OtherSideUserId);
                refresh();
            }
        });
    }

    @Override
    long userIdOf(ChatSession item) {
        return item.OtherSideUserId;
    }
}
