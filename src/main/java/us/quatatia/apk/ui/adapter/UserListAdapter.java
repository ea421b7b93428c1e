/*
 * Base adapter for RecyclerView lists of user rows. Subclasses say how to read a member id from an
 * item. The shared items list backs both the row count and the id lookup, which callers use to
 * find and remove a member's row.
 */
package us.quatatia.apk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of members' items in user rows, found by the member's id.
 */
abstract class UserListAdapter<T> extends RecyclerView.Adapter<UserItemHolder> {
    /**
     * Package-visible so subclasses can bind rows from it; getItemCount reads its size directly.
     */
    final List<T> items = new ArrayList<>();

    abstract long userIdOf(T item);

    /** Replaces the items when refresh is set, else appends them. */
    void setItems(List<T> list, boolean refresh) {
        if (refresh) {
            items.clear();
        }
        items.addAll(list);
    }

    /** The position of the first item of the member with this id, or -1. */
    public int indexOfUser(long userId) {
        for (int i = 0; i < items.size(); i++) {
            if (userIdOf(items.get(i)) == userId) {
                return i;
            }
        }
        return -1;
    }

    public void removeAt(int position) {
        // The list changes before the notification so the RecyclerView sees the new count.
        // setItems, by contrast, sends no notification at all.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public UserItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserItemHolder(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
