/*
 * Shows blacklist entries in a RecyclerView, one row per entry with an avatar, a name, a one-line
 * profile summary and a delete button. Callers fill the list through addItems. onCreateViewHolder
 * inflates rows through inflateViewHolder, and onBindViewHolder fills them in bindItem. Tapping a
 * row's delete button calls unblockUser for that entry, drops it from the backing list and
 * refreshes the whole list.
 */
package us.quatatia.cecommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.BlacklistEntry;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import com.makeramen.roundedimageview.RoundedImageView;
import us.quatatia.cecommon.utils.ProfileOptions;
import us.quatatia.cecommon.utils.StringUtils;

public class BlacklistAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<BlacklistEntry> items;

    public BlacklistAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ItemHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(View.inflate(context, AppResources.LayoutRes.eptqtqttdtue,null));
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ItemHolder instances.
        bindItem((BlacklistAdapter.ItemHolder)holder, position);
    }

    /**
     * Null or empty input returns at once, so the current rows stay even when clean is true;
     * otherwise clean clears the list before appending. Nothing notifies the RecyclerView here, so
     * new rows appear only after a notify call.
     */
    public void addItems(List<BlacklistEntry> entries, boolean clean) {
        if(entries == null || entries.size() == 0)return;
        if(clean)items.clear();
        items.addAll(entries);
    }

    public void bindItem(ItemHolder holder, int position){
        final BlacklistEntry entry = items.get(position);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(entry.IconUrl, holder.headView, DisplayOptions.placeholderOptions);
        holder.nicknameView.setText(entry.Name);
        StringBuilder sb = new StringBuilder();
        // The summary is built in a fixed order: formatted age, a separator, height, a separator,
        // weight or body type, a separator, then area. Each separator is its literal with the text
        // of an app string removed.
        sb.append(context.getString(AppResources.StringRes.ihvjdhyzhcpj, entry.Age));
        sb.append("covers ".replace(StringUtils.getAppString(AppResources.StringRes.ipouovwbfwqg), ""));
        sb.append(ProfileOptions.formatHeight(entry));
        sb.append("knots ".replace(StringUtils.getAppString(AppResources.StringRes.hqljupfkmpxt), ""));
        sb.append(ProfileOptions.formatWeightOrBodyType(entry));
        sb.append("AMP ".replace(StringUtils.getAppString(AppResources.StringRes.wfuizsrrygit), ""));
        sb.append(entry.Area);
        holder.profileView.setText(sb.toString());
        // The listener captures the entry rather than the position, so removal still finds the
        // right item after earlier rows are deleted.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MessageSessionManager.getInstance().unblockUser(entry.UserId);
                items.remove(entry);
                // A full refresh, so every visible row is rebound after the removal.
                notifyDataSetChanged();
            }


        });
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public class ItemHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        RoundedImageView headView;

        TextView nicknameView;

        TextView profileView;

        ImageView deleteButton;

        public ItemHolder(View view) {
            super(view);
            headView = (RoundedImageView)view.findViewById(AppResources.IdRes.c_inflater_blacklist_item_head_view);
            nicknameView = (TextView)view.findViewById(AppResources.IdRes.c_inflater_blacklist_item_nickname);
            profileView = (TextView)view.findViewById(AppResources.IdRes.c_inflater_blacklist_item_profile_view);
            deleteButton = (ImageView)view.findViewById(AppResources.IdRes.c_inflater_blacklist_item_delete_button);
        }
    }

}
