/*
 * One tab of the message screen, showing chat sessions in a single-column list. The kind of list
 * comes from an int argument that newInstance sets and onCreate reads. initViews picks the adapter
 * for that kind: 0 for chats, 1 for online users, 2 for visitors. In the online-users tab, a layer
 * covers the list unless the user has diamond VIP, and tapping it opens the VIP screen. The public
 * methods let the host refresh, clear or search the current adapter.
 */
package us.quatatia.apk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.diycoder.library.decoration.GridSpacingItemDecoration;
import butterknife.BindView;

import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ButterKnifeFragment;
import us.quatatia.apk.ui.adapter.MessageListAdapter;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class GTabMessageListFragment extends ButterKnifeFragment implements
        android.view.View.OnClickListener {

    @BindView(R.id.re_message_list)
    RecyclerView reMessageList;
    /**
     * Bundle key under which newInstance stores the behavior type and onCreate reads it.
     */
    private static final String KEY_BEHAVIOR_TYPE = "MessageListBehaviorTgame.Inype".replace(StringUtils.getAppString(R.string.pnsjnxczhpaj), "");
    /**
     * initViews switches on this value, so it must be set before the views are built; it stays 0
     * when no arguments were given.
     */
    private int behaviorType;
    private MessageListAdapter adapter;

    @BindView(R.id.message_vip_intercept_layout)
    View viewVipInterceptLayout;
    @BindView(R.id.tv_vip_intercept_label)
    TextView tvVipInterceptLabel;

    /**
     * Use this instead of the constructor so the type is kept in the arguments bundle, which the
     * system restores when it recreates the fragment.
     */
    public static GTabMessageListFragment newInstance(int behaviorType){
        GTabMessageListFragment fragment = new GTabMessageListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_BEHAVIOR_TYPE, behaviorType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nzerevpqherx;
    }

    @Override
    public void initViews() {
        reMessageList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        reMessageList.addItemDecoration(new GridSpacingItemDecoration(1,2,true));
        // Any value other than 0, 1 or 2 leaves adapter null, and the public methods below allow
        // for that.
        switch (behaviorType){
            case 0:
                adapter = new MessageListAdapter(getActivity(), CoreEnums.MessageBehaviorType.Chat);
                reMessageList.setAdapter(adapter);
                break;
            case 1:
                adapter = new MessageListAdapter(getActivity(), CoreEnums.MessageBehaviorType.OnlineUser);
                reMessageList.setAdapter(adapter);

                // The intercept layer is shown only to users without diamond VIP; for others it
                // keeps the visibility set in the layout.
                if (!UserProfileUtils.hasDiamondVip()) {
                    viewVipInterceptLayout.setOnClickListener(this);
                    viewVipInterceptLayout.setVisibility(View.VISIBLE);
                }

                // The label text is set for every user in this tab, whether or not the layer is
                // shown.
                tvVipInterceptLabel.setText(getString(
                        R.string.mqiicdxcfyso,
                        getString(R.string.vip_level_2)));
                break;
            case 2:
                adapter = new MessageListAdapter(getActivity(), CoreEnums.MessageBehaviorType.Visitor);
                reMessageList.setAdapter(adapter);
                break;
            default:
        }
        Log.d("MessageLitriggeredst".replace(StringUtils.getAppString(R.string.agimkmnnoewf), ""), "i240nitViewAndData: ".replace(StringUtils.getAppString(R.string.gaaazmjwcygu), "") + behaviorType);
    }

    public void notifyAdapterChanged(){
        if(adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    /**
     * Clears the items and then redraws, so the list shows as empty at once.
     */
    public void clearAndNotify() {
        if(adapter != null) {
            adapter.clearItems();
            adapter.notifyDataChanged();
        }
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns the position of the first session whose other-side id equals userId, or -1 if none
     * matches or there is no adapter.
     */
    public int indexOfUser(long userId) {
        if(adapter != null) {
            List<ChatSession> items = adapter.getItems();
            for (ChatSession session : items) {
                if (session.OtherSideUserId == userId) {
                    return items.indexOf(session);
                }
            }
        }
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // When the key is absent, the default of 0 gives the chat list.
            behaviorType = getArguments().getInt(KEY_BEHAVIOR_TYPE, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the intercept layer has this listener set, and the id check keeps any other view
        // from opening the VIP screen.
        if(view.getId() == R.id.message_vip_intercept_layout) {
            Intent intent = VipIntentFactory.createDiamondInterceptIntent(getContext(), R.string.hugktcgvvqdb);
            startActivity(intent);
        }
    }
}
