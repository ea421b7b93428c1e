/*
 * Builds one MemberDetailFragment per member from the intent and keeps two lists alongside those
 * pages: member ids and display names, where index i is the same member in each. The pager's
 * current position indexes all three, so every button acts on the member currently shown. Heart
 * moves go through the session manager and first fetch the member's profile if the manager does
 * not hold it. A block result coming back from a member's gallery is passed straight on to this
 * screen's caller.
 */
package us.quatatia.apk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.ui.fragment.MemberDetailFragment;
import us.quatatia.apk.widget.PrivatePhotoView;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.data.MemberInfo;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.ui.activity.chat.ChatBaseActivity;
import us.quatatia.cecommon.utils.DialogHelper;

/**
 * Members' detail pages, one per member, paged sideways and opened at EXTRA_INDEX. Mode 1 brings
 * the profiles themselves (EXTRA_PROFILES); mode 2 brings ids, names and head icons, and each page
 * loads its member. The shown member's name heads the screen, and its buttons report or block,
 * heart move, say hi to or chat with that member; opened from that member's chat
 * (EXTRA_SINGLE_MOMENT), it offers no chat. A block ends the screen with the -16870 result and the
 * member's id.
 */
public class ProfileListActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_PROFILES = "profiles";
    public static final String EXTRA_USER_IDS = "user_ids";
    public static final String EXTRA_USER_NAMES = "user_names";
    public static final String EXTRA_HEAD_ICONS = "head_icons";
    public static final String EXTRA_SINGLE_MOMENT = "single_moment";

    /**
     * Kept in pager order. onClick reads the id at the pager's current position, so this list must
     * stay the same length as the pages.
     */
    private final List<Long> ids = new ArrayList<>();
    /**
     * The name at each pager position, shown in nameView whenever that page is selected.
     */
    private final List<String> names = new ArrayList<>();
    private ViewPager pager;
    private TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_list);
        // Built once and captured by the adapter, so the pager gets the same fragment instance for
        // a position every time.
        final List<MemberDetailFragment> pages = new ArrayList<>();
        // A missing mode counts as 1, and any value other than 2 takes the profiles path.
        if (getIntent().getIntExtra(EXTRA_MODE, 1) == 2) {
            long[] userIds = getIntent().getLongArrayExtra(EXTRA_USER_IDS);
            ArrayList<String> icons = getIntent().getStringArrayListExtra(EXTRA_HEAD_ICONS);
            // The three extras are read as parallel lists. The names and icons lists must have at
            // least as many entries as the id array, or get(i) throws.
            names.addAll(getIntent().getStringArrayListExtra(EXTRA_USER_NAMES));
            for (int i = 0; i < userIds.length; i++) {
                ids.add(userIds[i]);
                pages.add(MemberDetailFragment.newInstanceById(userIds[i], icons.get(i)));
            }
        } else {
            // Each MemberInfo supplies its id and name here, and the fragment is built from the
            // whole member, so it has no loading to do.
            ArrayList<MemberInfo> profiles = getIntent().getParcelableArrayListExtra(EXTRA_PROFILES);
            for (MemberInfo profile : profiles) {
                ids.add(profile.Id);
                names.add(profile.Name);
                pages.add(MemberDetailFragment.newInstanceByMember(profile));
            }
        }
        nameView = (TextView) findViewById(R.id.profile_list_name);
        findViewById(R.id.profile_list_report).setOnClickListener(this);
        findViewById(R.id.profile_list_heart_move).setOnClickListener(this);
        findViewById(R.id.profile_list_say_hi).setOnClickListener(this);
        View chat = findViewById(R.id.profile_list_chat);
        chat.setOnClickListener(this);
        // Hidden when opened from that member's chat, so the screen does not open a second chat
        // with the same user.
        chat.setVisibility(getIntent().getBooleanExtra(EXTRA_SINGLE_MOMENT, false) ? View.GONE : View.VISIBLE);
        pager = (ViewPager) findViewById(R.id.profile_list_pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // The listener is added before the initial page is set. The explicit setText below covers
        // the case where setCurrentItem fires no change: on a new pager, index 0 is already the
        // current page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                nameView.setText(names.get(position));
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index);
        // The name is set directly because ViewPager reports no page change when the requested
        // page is already current.
        nameView.setText(names.get(index));
    }

    @Override
    public void onClick(View v) {
        // The current item is read at tap time, so after a swipe the buttons act on the newly
        // shown member.
        long userId = ids.get(pager.getCurrentItem());
        switch (v.getId()) {
            case R.id.profile_list_report:
                DialogHelper.showReportAndBlacklistFromActivity(this, userId);
                break;
            case R.id.profile_list_heart_move:
                heartMove(userId);
                break;
            case R.id.profile_list_say_hi:
                MessageSessionManager.getInstance().addSayHiChat(userId);
                break;
            case R.id.profile_list_chat:
                startActivity(new Intent(this, ChatActivity.class).putExtra(ChatBaseActivity.userIdExtraKey, userId));
                break;
        }
    }

    /** A block made in a member's photo gallery ends this screen as a block made here does. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and its data, which carry the blocked member's id, are handed on
        // unchanged, so the caller treats a block made in the gallery the same as one made here.
        if (requestCode == PrivatePhotoView.GALLERY_REQUEST && resultCode == -16870) {
            setResult(resultCode, data);
            finish();
        }
    }

    /** The session manager keeps heart moves by profile, so an unknown member is fetched first. */
    private void heartMove(long userId) {
        MemberProfile user = MessageSessionManager.getInstance().getUser(userId);
        if (user != null) {
            MessageSessionManager.getInstance().heartMoveUser(user);
            return;
        }
        // The fetched profile is heart-moved once it arrives. If the fetch fails, nothing happens
        // and the user is not told.
        UserApi.getProfile(userId, new ResponseCallback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile result) {
                MessageSessionManager.getInstance().heartMoveUser(result);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }
}
