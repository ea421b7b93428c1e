/*
 * Shows one member's profile screen, starting either from a parcelled MemberInfo or from just an
 * id and icon URL, and then refreshing from the server. onCreate(Bundle) reads the arguments
 * written by the two factory methods. onViewCreated looks up the views and calls refreshData,
 * which binds whatever is already known and then requests the full detail. fillMemberInfo appends
 * profile, contact and invite rows to their layouts, so it runs once per path: from the parcel, or
 * else from the server response. Diamond VIPs get a live online-status lookup, while other users
 * see a hint that opens a VIP screen when tapped.
 */
package us.quatatia.apk.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Collections;
import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.vip.VipIntentFactory;
import us.quatatia.apk.widget.DetailBodyShowPager;
import us.quatatia.apk.widget.UserDetailItemView;
import us.quatatia.apk.widget.PrivatePhotoView;
import us.quatatia.apk.widget.InviteView;
import us.quatatia.apk.widget.UserProfileView;
import us.quatatia.apk.widget.UserLabelView;
import us.quatatia.cecommon.base.TrackedFragment;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.customview.AudioPlayerView;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberInfo;
import us.quatatia.cecommon.data.StatusRecord;
import us.quatatia.cecommon.data.MemberDetail;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.MessageApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import com.makeramen.roundedimageview.RoundedImageView;
import us.quatatia.cecommon.utils.ProfileConverter;
import us.quatatia.cecommon.utils.UserProfileUtils;
import us.quatatia.cecommon.utils.StringUtils;

/**
 * Implements OnClickListener only for the online-status area, which fillMemberInfo registers as a
 * click target in its non-diamond branch.
 */
public class MemberDetailFragment extends TrackedFragment implements View.OnClickListener {
    /**
     * These bundle keys are computed once at class initialization. The factory methods and
     * onCreate(Bundle) must read the same constants.
     */
    private static final String ARG_MEMBER_KEY =
            "datagreea".replace(StringUtils.getAppString(R.string.zleufgoqrvqi), "");
    private static final String ARG_IS_MEMBER_OBJECT =
            "i5.0s_member".replace(StringUtils.getAppString(R.string.qkvfhvctsiwq), "");
    private static final String ARG_ICON_URL =
            "headIcCountryonUrl".replace(StringUtils.getAppString(R.string.urzazlhibgqz), "");
    /**
     * Tint for the status icon when the user may not see online status; the next two tint it for
     * online, and for offline or failed lookups.
     */
    private static final int COLOR_PRIVATE_HINT =
            Color.parseColor("#60(Navy)E880".replace(StringUtils.getAppString(R.string.umnlsxkpvjqp), ""));
    private static final int COLOR_ONLINE =
            Color.parseColor("#Ehumans,63E4B".replace(StringUtils.getAppString(R.string.xoddlaxlhlmx), ""));
    private static final int COLOR_OFFLINE =
            Color.parseColor("#Cmeasures3C1C1".replace(StringUtils.getAppString(R.string.zhwwlmlothzu), ""));

    /**
     * True only when a non-null MemberInfo came in the arguments; then refreshData binds it at
     * once and the server response does not refill the views.
     */
    private boolean hasMemberObject;
    /**
     * Set in onCreate from either argument form; it keys the invite flags in PrefsStore, the
     * invite views and both server requests. It stays 0 when there are no arguments or the parcel
     * is null.
     */
    private long memberId;
    /**
     * Replaced by the converted server profile when loadMemberDetail succeeds.
     */
    private MemberInfo member;
    /**
     * Used only for the placeholder avatar when no MemberInfo was passed.
     */
    private String iconUrl;

    private ImageView avatarView;
    private DetailBodyShowPager bodyShowPager;
    private TextView nicknameView;
    private AudioPlayerView recordingView;
    private UserProfileView profileLabelsView;
    private LinearLayout onlineStatusArea;
    private RoundedImageView onlineStatusIcon;
    private TextView onlineStatusLabel;
    private PrivatePhotoView privatePhotosView;
    private View introductionLayout;
    private TextView introductionView;
    private UserLabelView labelsView;
    private LinearLayout profileItemsLayout;
    private LinearLayout contactItemsLayout;
    private LinearLayout inviteLayout;

    /**
     * Last successful detail response; the UI-thread runnable in loadMemberDetail reads its
     * BodyShows after the callback stores it.
     */
    private MemberDetail memberDetail;

    /**
     * 调用此方法创建MemberDetailFragment
     *
     * @param Id      : member id
     * @param iconUrl : member icon url
     * @return new instance
     */
    public static MemberDetailFragment newInstanceById(long id, String iconUrl) {
        MemberDetailFragment f = new MemberDetailFragment();
        Bundle bundle = new Bundle();
        // The id travels as a decimal string and is read back with Long.parseLong in onCreate(Bundle).
        // For example, 42 is stored as "42".
        bundle.putBoolean(ARG_IS_MEMBER_OBJECT, false);
        bundle.putString(ARG_MEMBER_KEY, String.valueOf(id));
        bundle.putString(ARG_ICON_URL, iconUrl);
        f.setArguments(bundle);
        return f;
    }

    /**
     * 调用此方法创建MemberDetailFragment
     *
     * @param member : member instance
     * @return new instance
     */
    public static MemberDetailFragment newInstanceByMember(MemberInfo member) {
        MemberDetailFragment f = new MemberDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_MEMBER_OBJECT, true);
        // No icon URL is stored here; onCreate(Bundle) takes it from member.IconUrl.
        bundle.putParcelable(ARG_MEMBER_KEY, member);
        f.setArguments(bundle);
        return f;
    }

    // region bind view methods
    private void addProfileItem(int resId, String value) {
        String label = getString(resId);
        // Rows whose value is a placeholder are skipped, so an unfilled field leaves no row at
        // all.
        if (!StringUtils.isPlaceholder(value)) {
            UserDetailItemView itemView = new UserDetailItemView(getContext());
            itemView.setData(label, value, false);
            profileItemsLayout.addView(itemView);
        }
    }

    /**
     * Unlike addProfileItem, this appends a row whatever the value is, and tints the value text
     * with a fixed colour resource.
     */
    private void addContactItem(int resId, String value) {
        String label = getString(resId);
        UserDetailItemView itemView = new UserDetailItemView(getContext());
        itemView.setData(label, value, true);
        itemView.setItemValueTextColor(getResources().getColor(R.color.bjmyrtljqofk));
        contactItemsLayout.addView(itemView);
    }

    /**
     * Binds the parcelled member: all text, photo and invite sections first, then the body-show
     * pager from the summary list.
     */
    private void bindMember(MemberInfo member) {
        fillMemberInfo(member);
        showBodyShows(member);
    }

    /**
     * Every row and invite added here is appended with addView, so a second call on the same views
     * would duplicate them; loadMemberDetail skips this call when the parcel path already ran it.
     */
    private void fillMemberInfo(final MemberInfo member) {
        loadAvatar(member);
        nicknameView.setText(member.Name);
        profileLabelsView.setProfile(member.Area, member.Age, member.Height, member.HeightFt, member.Weight, member.BodyType);
        // recording
        if (StringUtils.isBlankText(member.Recording)) {
            recordingView.setVisibility(View.GONE);
            if (!PrefsStore.getInstance().isRecordingInvited(memberId)) {
                addInviteItem(0);
            }
        } else {
            recordingView.setVisibility(View.VISIBLE);
            recordingView.setAudioPath(member.Recording);
        }
        // Body shows have no view of their own here; a zero count only adds an invite of type 1 if
        // none was sent yet.
        if ((member.BodyShowCount == 0)
                && !PrefsStore.getInstance().isInvitedBodyShow(memberId)) {
            addInviteItem(1);
        }
        // Type 2 follows the same rule for private photos. For example, with no recording and no
        // private photos but some body shows, types 0 and 2 are added, and getInviteColor gives
        // them the colours for positions 0 and 1.
        if (member.PrivatePhotos.size() == 0) {
            privatePhotosView.setVisibility(View.GONE);
            if (!PrefsStore.getInstance().isInvitedPrivatePhoto(memberId)) {
                addInviteItem(2);
            }
        } else {
            privatePhotosView.setVisibility(View.VISIBLE);
            privatePhotosView.setData(member.Id, member.PrivatePhotos);
        }
        // A null or empty label array hides the view; otherwise its visibility is left as the
        // layout sets it.
        if (member.Labels == null || member.Labels.length == 0) {
            labelsView.setVisibility(View.GONE);
        } else {
            labelsView.setLabels(member.Labels);
        }

        if (StringUtils.isBlankText(member.Description)) {
            introductionLayout.setVisibility(View.GONE);
        } else {
            introductionLayout.setVisibility(View.VISIBLE);
            introductionView.setText(member.Description);
        }

        // Only diamond VIPs query the server for status; the request carries a single id, so the
        // response is read at index 0.
        if (UserProfileUtils.hasDiamondVip()) {
            // 钻石会员
            MessageApi.getMemberOnlineStatus(Collections.singletonList(memberId),
                    new ResponseCallback<List<StatusRecord>>() {
                        @Override
                        public void onFailure(Request request, Response response, Exception exception) {
                            // The callbacks post their view updates to the UI thread. A failed
                            // lookup is shown like an offline member: offline tint and the offline
                            // string resource.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onlineStatusIcon.setColorFilter(COLOR_OFFLINE);
                                    onlineStatusLabel.setText(getString(R.string.kibnrdlwbmen)
                                            .replace("epdmuj(usuallyrkchqk"
                                                    .replace(StringUtils.getAppString(R.string.lrofhqkzlwrs), ""),
                                                    "poor".replace(StringUtils.getAppString(R.string.pxygiixtxbra), ""))
                                            .replace("broles,hlasagwztit"
                                                    .replace(StringUtils.getAppString(R.string.ncgxrrueidnk), ""),
                                                    "coached".replace(StringUtils.getAppString(R.string.yksttckxojrh), ""))
                                            .replace("daryqopkimobbasic"
                                                    .replace(StringUtils.getAppString(R.string.cvyctjuzwkev), ""),
                                                    "Runic".replace(StringUtils.getAppString(R.string.cctdwdojlndz), "")));
                                }
                            });
                        }

                        @Override
                        public void onSuccess(final List<StatusRecord> result) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Compares the numeric status with the Online enum value; any
                                    // other value gets the offline tint and text.
                                    if (result.get(0).Status == CoreEnums.OnlineStatus.Online.val()) {
                                        onlineStatusIcon.setColorFilter(COLOR_ONLINE);
                                        onlineStatusLabel.setText(getString(R.string.tggzvahzezxy)
                                                .replace("kibrtoouqsawcgu"
                                                        .replace(StringUtils.getAppString(R.string.scqppejluxsj), ""),
                                                        "numerous".replace(StringUtils.getAppString(R.string.lbyjayqeirdx), ""))
                                                .replace("vbIraqiwzopaqkqyd"
                                                        .replace(StringUtils.getAppString(R.string.ftrsnoxgbqix), ""),
                                                        "designer".replace(StringUtils.getAppString(R.string.nzgxrgbbhmku), ""))
                                                .replace("oagntcyjCup,czux"
                                                        .replace(StringUtils.getAppString(R.string.rkncbswefncu), ""),
                                                        "decade".replace(StringUtils.getAppString(R.string.dnohtquqgqkp), "")));
                                    } else {
                                        onlineStatusIcon.setColorFilter(COLOR_OFFLINE);
                                        onlineStatusLabel.setText(getString(R.string.kibnrdlwbmen)
                                                .replace("epdmujrkch1869,qk"
                                                        .replace(StringUtils.getAppString(R.string.dtyvkaifbyrn), ""),
                                                        "(2,400".replace(StringUtils.getAppString(R.string.bhatwktetfaz), ""))
                                                .replace("bhlasag(seewztit"
                                                        .replace(StringUtils.getAppString(R.string.juzuaxcxsyut), ""),
                                                        "Express".replace(StringUtils.getAppString(R.string.gufpzashhpfb), ""))
                                                .replace("daryqopkimobPineda,"
                                                        .replace(StringUtils.getAppString(R.string.uvbsbugpspki), ""),
                                                        "degree".replace(StringUtils.getAppString(R.string.yzoouoozrkid), "")));
                                    }
                                }
                            });
                        }
                    }, null);
        } else {
            // 低级会员，不可查看在线状态
            onlineStatusIcon.setColorFilter(COLOR_PRIVATE_HINT);
            // The hint text is formatted with the name of VIP level 2, and the area becomes
            // clickable only in this branch.
            onlineStatusLabel.setText(getString(R.string.xqqjgzuaybnl, getString(R.string.vip_level_2)));
            onlineStatusArea.setOnClickListener(this);
        }

        // 个人资料
        addProfileItem(R.string.iihyfvomxlhu, member.Work);
        addProfileItem(R.string.rjxvtioqymrd, member.Education);
        addProfileItem(R.string.nzfcagmgfdec, member.Income);
        addProfileItem(R.string.tgsidtrhxnpw, member.Constellation);

        // 联系方式
        addContactItem(R.string.psoznzuljafe, member.ContactA);
        addContactItem(R.string.enhsodlmmitl, member.ContactB);
        addContactItem(R.string.bcbxatpdyjep, member.ContactC);
        addContactItem(R.string.simjffupaqhb, member.ContactOther);
    }

    /**
     * Type is 0 for recording, 1 for body show and 2 for private photos, as fillMemberInfo
     * chooses. The background colour is picked before addView, so it depends on how many invites
     * the layout already holds.
     */
    private void addInviteItem(int type) {
        InviteView inviteView = new InviteView(getContext());
        inviteView.setInvite(memberId, type);
        inviteView.setBackgroundColor(getInviteColor());
        inviteLayout.addView(inviteView);
    }

    private int getInviteColor() {
        // The count is taken before the new view is added, so it equals the new invite's
        // zero-based position: positions 0, 1 and 2 each get their own colour, and any higher
        // position falls to the default, which is the same colour used for contact values.
        int index = inviteLayout.getChildCount();
        int color = getResources().getColor(R.color.bjmyrtljqofk);

        switch (index) {
            default:
                break;
            case 1:
                color = getResources().getColor(R.color.bmilenxxwlvw);
                break;
            case 0:
                color = getResources().getColor(R.color.umurwfdihenx);
                break;
            case 2:
                color = getResources().getColor(R.color.zsbvacerntjk);
                break;
        }

        return color;
    }

    /**
     * Shows the large icon URL; the display options are built from the small icon URL, the gender
     * and two drawable resources.
     */
    private void loadAvatar(final MemberInfo info) {
        ImageLoader.getInstance().displayImage(info.BigIconUrl, avatarView,
                DisplayOptions.avatarOptionsOrGender(info.IconUrl,
                        info.Gender,
                        R.drawable.lsezdnktvzzy,
                        R.drawable.rnjbmwmpxzwl));
    }

    private void showBodyShows(MemberInfo member) {
        // A null or empty summary leaves the pager untouched; a successful loadMemberDetail later
        // sets the full BodyShows list either way.
        if (member.BodyShowSummary != null
                && member.BodyShowSummary.size() > 0) {
            bodyShowPager.setBodyShows(member.BodyShowSummary, member.Id);
        }
    }
    // endregion

    // region public methods
    public void refreshData() {
        // 先显示已有的数据，再进行网络请求，异步更新数据
        if (hasMemberObject) {
            // Parcel path: everything is bound now, and the request below only replaces the
            // body-show pager.
            bindMember(member);
        } else {
            // Id path: only the avatar from iconUrl is shown until the detail arrives.
            ImageLoader.getInstance().displayImage(iconUrl, avatarView, DisplayOptions.placeholderOptions);
        }
        // The request is made on both paths, so the body-show pager always gets refreshed when the
        // call succeeds.
        loadMemberDetail();
    }
    // endregion

    // region life cycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sjozzkhfondp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All views must be found before refreshData, because binding writes to them; onCreate has
        // already set memberId and the member fields.
        avatarView = (ImageView) view.findViewById(R.id.user_detail_member_head);
        bodyShowPager = (DetailBodyShowPager) view.findViewById(R.id.user_detail_body_show_pager);
        nicknameView = (TextView) view.findViewById(R.id.user_detail_nickname);
        recordingView = (AudioPlayerView) view.findViewById(R.id.user_detail_recording);
        profileLabelsView = (UserProfileView) view.findViewById(R.id.user_detail_profile_labels);
        onlineStatusArea = (LinearLayout) view.findViewById(R.id.user_detail_online_status_area);
        onlineStatusIcon = (RoundedImageView) view.findViewById(R.id.user_detail_online_status_icon);
        onlineStatusLabel = (TextView) view.findViewById(R.id.user_detail_online_status_label);
        privatePhotosView = (PrivatePhotoView) view.findViewById(R.id.user_detail_private_photo_view);
        introductionLayout = view.findViewById(R.id.user_detail_user_introduction_layout);
        introductionView = (TextView) view.findViewById(R.id.user_detail_user_introduction_view);
        labelsView = (UserLabelView) view.findViewById(R.id.user_detail_labels_view);
        profileItemsLayout = (LinearLayout) view.findViewById(R.id.user_detail_profile_items);
        contactItemsLayout = (LinearLayout) view.findViewById(R.id.user_detail_contact_items);
        inviteLayout = (LinearLayout) view.findViewById(R.id.user_detail_invite_layout);
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: memberId 0, no member, no icon URL, and
        // the id path is taken.
        if (getArguments() != null) {
            hasMemberObject = getArguments().getBoolean(ARG_IS_MEMBER_OBJECT);
            if (hasMemberObject) {
                MemberInfo member = (MemberInfo) getArguments().getParcelable(ARG_MEMBER_KEY);
                if (member == null) {
                    // A missing parcel falls back to the id path, with memberId still 0 and
                    // iconUrl null.
                    hasMemberObject = false;
                } else {
                    this.member = member;
                    iconUrl = member.IconUrl;
                    memberId = member.Id;
                }
            } else {
                // Long.parseLong throws NumberFormatException if the string is absent or not a
                // number; newInstanceById always writes a decimal string here.
                memberId = Long.parseLong(getArguments().getString(ARG_MEMBER_KEY));
                iconUrl = getArguments().getString(ARG_ICON_URL);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the online-status area is handled; it opens the diamond intercept screen with a
        // message resource.
        switch (v.getId()) {
            default:
                break;
            case R.id.user_detail_online_status_area:
                startActivity(VipIntentFactory.createDiamondInterceptIntent(getContext(), R.string.hugktcgvvqdb));
                break;
        }
    }

    private void loadMemberDetail() {
        // Failures are ignored, so the screen keeps whatever refreshData already showed.
        UserApi.getProfileWithBody(memberId, new ResponseCallback<MemberDetail>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }

            @Override
            public void onSuccess(MemberDetail result) {
                // Both fields are set on the callback thread before the runnable that reads them
                // is posted.
                memberDetail = result;
                member = ProfileConverter.toProfile(result.Member);
                // A fragment that has left its activity has nothing to fill.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parcel path already filled the views in refreshData, and filling
                        // again would append duplicate rows and invites. The pager is always
                        // replaced with the full body-show list, keyed by the converted member's
                        // id.
                        if (!hasMemberObject) {
                            fillMemberInfo(member);
                        }
                        bodyShowPager.setBodyShows(memberDetail.BodyShows, member.Id);
                    }
                });
            }
        }, null);
    }
    // endregion
}
