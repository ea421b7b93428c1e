/*
 * Steps through the user's mutual heart-move matches one at a time, starting at the index given in
 * the intent. Each match shown is marked read in MessageSessionManager and displays both users'
 * avatars and the other user's name. showNext can move currentIndex past the end, where a snackbar
 * reports that there is no more data. Users below diamond VIP see an intercept view from the
 * second match on, and tapping it opens the diamond VIP screen; toSendMessage opens a detail
 * screen for the current match's other user.
 */
package us.quatatia.apk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ToolbarActivity;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class MutualHeartActivity extends ToolbarActivity implements View.OnClickListener {
    public static final String EXTRA_POSITION = "Indexpintxos".replace(StringUtils.getAppString(R.string.hiomhofxdqgd), "");
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.mutual_heart_move_my_head)
    ImageView rivMyHead;
    @BindView(R.id.mutual_heart_move_other_head)
    ImageView rivOtherHead;
    @BindView(R.id.mutual_heart_move_text)
    TextView tvMutualName;
    @BindView(R.id.vip_intercept_label)
    TextView tvVipLabel;
    @BindView(R.id.mutual_heart_move_no_vip)
    View viewVipIntercept;

    /**
     * Indexed by currentIndex; showMatch and toSendMessage both check the index against its size
     * before reading it.
     */
    private List<ChatSession> matches;
    /*当前展示的配对*/
    private int currentIndex;

    @Override
    public int getContentLayoutId() {
        return R.layout.lzcgpcenqigc;
    }

    @Override
    public void initContentViews() {
        setAppBarTitle(appBarLayout, R.string.xxfwzmvrdnon);

        matches = MessageSessionManager.getInstance().getMutualHeartMoves();
        // Defaults to 0, the first match, when the extra is absent.
        currentIndex = getIntent().getIntExtra(EXTRA_POSITION, 0);
        showMatch(currentIndex);
    }

    private void showMatch(int position) {
        // Index 0 stays free, so a non-diamond user first sees the intercept at position 1.
        // Nothing here hides it again, and currentIndex only grows, so once shown it stays up.
        if (!UserProfileUtils.isDiamondVipOrAbove() && position >= 1) {
            viewVipIntercept.setVisibility(View.VISIBLE);
            tvVipLabel.setText(getString(R.string.mqiicdxcfyso, getString(R.string.vip_level_2)));
            viewVipIntercept.setOnClickListener(this);
        }

        if (position < matches.size()) {
            ChatSession chatSession = matches.get(position);
            MemberProfile member = MessageSessionManager.getInstance().getUser(chatSession.OtherSideUserId);
            //清除配对标志
            MessageSessionManager.getInstance().markSessionAsRead(CoreEnums.MessageBehaviorType.HeartMove, chatSession.OtherSideUserId);

            tvMutualName.setText(getString(R.string.wayljiaacmvb, member.Name));

            // The other user's avatar uses placeholder options and the user's own avatar uses
            // rounded options.
            ImageLoader.getInstance().displayImage(member.IconUrl, rivOtherHead, DisplayOptions.placeholderOptions);
            ImageLoader.getInstance().displayImage(UserProfileUtils.getUserProfile().IconUrl, rivMyHead, DisplayOptions.roundedOptions);
        } else {
            Snackbar.make(appBarLayout, R.string.no_more_data, Snackbar.LENGTH_SHORT).show();
        }
    }

    @OnClick
    void showNext() {
        // Increments even past the end, so each further tap shows the snackbar again and
        // toSendMessage then returns early.
        currentIndex ++;
        showMatch(currentIndex);
    }

    @OnClick
    void toSendMessage() {
        // 已翻过最后一个配对时没有可发消息的对象
        if (currentIndex >= matches.size()) {
            return;
        }
        startActivity(VipIntentFactory.createVipDetailIntent(this, matches.get(currentIndex).OtherSideUserId));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mutual_heart_move_no_vip) {
            startActivity(VipIntentFactory.createDiamondVipIntent(this));
        }
    }
}
