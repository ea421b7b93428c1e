/*
 * Shows nearby members from the fragment's list. A tap starts the moment preview for the whole
 * list through the fragment, so the result comes back to the fragment under DETAIL_REQUEST.
 */
package us.quatatia.apk.ui.adapter;

import android.view.View;

import java.util.List;

import us.quatatia.apk.ui.fragment.GNearbyFragment;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.data.MemberProfile;

/**
 * The nearby members. A tap opens their profiles at that member, for a result that can remove a
 * member the user blocked there.
 */
public class NearbyUserAdapter extends UserListAdapter<MemberProfile> {
    /**
     * The code the fragment receives its detail result under.
     */
    public static final int DETAIL_REQUEST = 1001;
    private final GNearbyFragment fragment;

    public NearbyUserAdapter(GNearbyFragment fragment) {
        this.fragment = fragment;
    }

    public void setUsers(List<MemberProfile> list, boolean refresh) {
        setItems(list, refresh);
    }

    @Override
    long userIdOf(MemberProfile item) {
        return item.Id;
    }

    @Override
    public void onBindViewHolder(final UserItemHolder holder, int position) {
        MemberProfile user = items.get(position);
        // The age is shown as text in the detail line, for example 27 becomes "27".
        holder.bind(user.IconUrl, user.Name, String.valueOf(user.Age));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list and the tapped position are passed, so the preview can page
                // through every member. Starting from the fragment routes the result to the
                // fragment's onActivityResult.
                fragment.startActivityForResult(VipIntentFactory.createMomentPreviewIntent(fragment.getContext(), items, holder.getAdapterPosition()), DETAIL_REQUEST);
            }
        });
    }
}
