package us.quatatia.apk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.messagecache.MessageSessionManager;

/**
 * The users of the heart-move lists: the mutual ones (list 0) or every heart move (list 1). In
 * delete mode each row has a button that removes that heart move.
 */
public class HeartMoveUserListAdapter extends RecyclerView.Adapter<UserItemHolder> {
    private final int listType;
    private final List<ChatSession> sessions = new ArrayList<>();
    private boolean deleteMode;

    public HeartMoveUserListAdapter(Context context, int listType) {
        this.listType = listType;
        refresh();
    }

    public void setDeleteMode(boolean deleteMode) {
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
        sessions.clear();
        sessions.addAll(listType == 0 ? MessageSessionManager.getInstance().getMutualHeartMoves()
                : MessageSessionManager.getInstance().getHeartMoveSessions());
        notifyDataSetChanged();
    }

    @Override
    public UserItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(UserItemHolder holder, int position) {
        final ChatSession session = sessions.get(position);
        holder.bindUser(session.OtherSideUserId, null);
        holder.delete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageSessionManager.getInstance().removeHeartMove(session.OtherSideUserId);
                refresh();
            }
        });
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }
}
