/*
 * Holds one user row's views and fills them, either with a head URL, name and detail given
 * directly, or from the session manager's user cache by id.
 */
package us.quatatia.apk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import us.quatatia.apk.R;
import us.quatatia.apk.widget.BodyShowLoveView;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.MessageSessionManager;

/**
 * A row of the user lists: head photo, name, one line of detail, a delete button that only the
 * delete mode shows, and a body show's love toggle that only the recommend feed shows.
 */
class UserItemHolder extends RecyclerView.ViewHolder {
    final ImageView head;
    final TextView name;
    final TextView detail;
    final View delete;
    final BodyShowLoveView love;

    /**
     * The row is inflated with attachToRoot false, so the RecyclerView adds the view itself.
     */
    UserItemHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false));
        head = (ImageView) itemView.findViewById(R.id.item_user_head);
        name = (TextView) itemView.findViewById(R.id.item_user_name);
        detail = (TextView) itemView.findViewById(R.id.item_user_detail);
        delete = itemView.findViewById(R.id.item_user_delete);
        love = (BodyShowLoveView) itemView.findViewById(R.id.item_user_love);
    }

    /** A session's user, from the session manager; their id stands in until they are known. */
    void bindUser(long userId, String detailText) {
        MemberProfile user = MessageSessionManager.getInstance().getUser(userId);
        // An unknown user gets a null head URL and their id as the name; for example, user 42
        // shows as "42" until the manager has their profile.
        bind(user == null ? null : user.IconUrl, user == null ? String.valueOf(userId) : user.Name, detailText);
    }

    void bind(String headUrl, String nameText, String detailText) {
        // The head image goes through ImageLoader with the plain display options, and a null URL
        // is passed straight on.
        ImageLoader.getInstance().displayImage(headUrl, head, DisplayOptions.plainOptions);
        name.setText(nameText);
        detail.setText(detailText);
    }
}
