/*
 * Shows recommended body shows by their photo, user name and text, with a love toggle. A tap opens
 * the user list of all the feed's body shows through the fragment, under the fragment's own
 * request code.
 */
package us.quatatia.apk.ui.adapter;

import android.view.View;

import java.util.List;

import us.quatatia.apk.ui.fragment.GRecommendFragment;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.data.BodyShow;

/**
 * The recommended body shows, each with its love toggle. A tap opens the profiles of their members
 * at that one, for a result that can remove a member the user blocked there.
 */
public class RecommendUserAdapter extends UserListAdapter<BodyShow> {
    private final GRecommendFragment fragment;

    public RecommendUserAdapter(GRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public void updateList(List<BodyShow> list, boolean refresh) {
        setItems(list, refresh);
        // Unlike NearbyUserAdapter.setUsers, this redraws right away.
        notifyDataSetChanged();
    }

    @Override
    long userIdOf(BodyShow item) {
        // The body show's author, so rows are keyed by user, not by show.
        return item.UserId;
    }

    @Override
    public void onBindViewHolder(final UserItemHolder holder, int position) {
        BodyShow show = items.get(position);
        holder.bind(show.PhotoUrl, show.UserName, show.Content);
        // The love toggle is made visible on every row this adapter binds.
        holder.love.setVisibility(View.VISIBLE);
        holder.love.setBodyShow(show);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it is still correct if the list changed
                // after binding.
                fragment.startActivityForResult(VipIntentFactory.createUserListIntent(fragment.getContext(), items, holder.getAdapterPosition()), fragment.requestCode);
            }
        });
    }
}
