package us.quatatia.apk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.apk.ui.fragment.GRecommendFragment;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.data.BodyShow;

/**
 * The recommended body shows. A tap opens the profiles of their members at that one, for a result
 * that can remove a member the user blocked there.
 */
public class RecommendUserAdapter extends RecyclerView.Adapter<UserItemHolder> {
    private final GRecommendFragment fragment;
    private final List<BodyShow> shows = new ArrayList<>();

    public RecommendUserAdapter(GRecommendFragment fragment) {
        this.fragment = fragment;
    }

    /** Replaces the list when refresh is set, else appends to it. */
    public void updateList(List<BodyShow> list, boolean refresh) {
        if (refresh) {
            shows.clear();
        }
        shows.addAll(list);
        notifyDataSetChanged();
    }

    /** The position of the first body show of this member, or -1. */
    public int indexOfUser(long userId) {
        for (int i = 0; i < shows.size(); i++) {
            if (shows.get(i).UserId == userId) {
                return i;
            }
        }
        return -1;
    }

    public void removeAt(int position) {
        shows.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public UserItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(UserItemHolder holder, final int position) {
        BodyShow show = shows.get(position);
        holder.bind(show.PhotoUrl, show.UserName, show.Content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivityForResult(VipIntentFactory.createUserListIntent(fragment.getContext(), shows, position), fragment.requestCode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shows.size();
    }
}
