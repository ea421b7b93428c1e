/*
 * Shows a list of BlacklistEntry records in a RecyclerView, with an avatar, a name, a profile
 * summary and a delete button in each row. Entries come in through addItems. Rows are inflated by
 * inflateViewHolder and filled by bindItem. The delete button unblocks that user through
 * MessageSessionManager, removes the entry from the list and redraws every row.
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

public class ProfileListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Backing list owned by the adapter: addItems appends to it or replaces it, and each row's
     * delete listener removes from it.
     */
    private List<BlacklistEntry> items;

    public ProfileListAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates with a null root, so parent supplies no layout params, and viewType doesn't change
     * the result.
     */
    public ItemHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(View.inflate(context, AppResources.LayoutRes.boebvcnexahk,null));
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder only ever creates ItemHolder.
        bindItem((ProfileListAdapter.ItemHolder)holder, position);
    }

    /**
     * A null or empty list is ignored even when clean is true, so the current rows stay. The
     * RecyclerView is not notified, so callers must trigger a refresh.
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
        // Summary order is age, separator, height, separator, weight or body type, separator,
        // area. Each separator is its literal with an app string's text removed.
        sb.append(context.getString(AppResources.StringRes.ihvjdhyzhcpj, entry.Age));
        sb.append(" Fran\u00e7ois".replace(StringUtils.getAppString(AppResources.StringRes.sjjuhhgklufc), ""));
        sb.append(ProfileOptions.formatHeight(entry));
        sb.append(" energy".replace(StringUtils.getAppString(AppResources.StringRes.lrarfesvznhp), ""));
        sb.append(ProfileOptions.formatWeightOrBodyType(entry));
        sb.append("Zaatari ".replace(StringUtils.getAppString(AppResources.StringRes.hvlvoqzqgkof), ""));
        sb.append(entry.Area);
        holder.profileView.setText(sb.toString());
        // The entry, not the position, is captured, so the click removes the right record even
        // after the list has shifted.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MessageSessionManager.getInstance().unblockUser(entry.UserId);
                items.remove(entry);
                // Redraws every row rather than animating a single removal.
                notifyDataSetChanged();
            }


        });
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * Looks up its four views once, so binding doesn't repeat findViewById.
     */
    public class ItemHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        RoundedImageView headView;

        TextView nicknameView;

        TextView profileView;

        ImageView deleteButton;

        public ItemHolder(View view) {
            super(view);
            headView = (RoundedImageView)view.findViewById(AppResources.IdRes.ce_inflater_blacklist_item_head_view);
            nicknameView = (TextView)view.findViewById(AppResources.IdRes.ce_inflater_blacklist_item_nickname);
            profileView = (TextView)view.findViewById(AppResources.IdRes.ce_inflater_blacklist_item_profile_view);
            deleteButton = (ImageView)view.findViewById(AppResources.IdRes.ce_inflater_blacklist_item_delete_button);
        }
    }

}
