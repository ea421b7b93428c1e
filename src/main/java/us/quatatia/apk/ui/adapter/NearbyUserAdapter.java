package us.quatatia.apk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.apk.ui.fragment.GNearbyFragment;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.data.MemberProfile;

/**
 * The nearby members. A tap opens their profiles at that member, for a result that can remove a
 * member the user blocked there.
 */
public class NearbyUserAdapter extends RecyclerView.Adapter<UserItemHolder> {
    static final int DETAIL_REQUEST = 1001;
    private final GNearbyFragment fragment;
    private final List<MemberProfile> users = new ArrayList<>();

    public NearbyUserAdapter(GNearbyFragment fragment) {
        this.fragment = fragment;
    }

    /** Replaces the members when refresh is set, else appends them. */
    public void setUsers(List<MemberProfile> list, boolean refresh) {
        if (refresh) {
            users.clear();
        }
        users.addAll(list);
    }

    /** The position of the member with this id, or -1. */
    public int indexOfUser(long userId) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).Id == userId) {
                return i;
            }
        }
        return -1;
    }

    public void removeAt(int position) {
        users.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public UserItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(UserItemHolder holder, final int position) {
        MemberProfile user = users.get(position);
        holder.bind(user.IconUrl, user.Name, String.valueOf(user.Age));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivityForResult(VipIntentFactory.createMomentPreviewIntent(fragment.getContext(), users, position), DETAIL_REQUEST);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
