package us.quatatia.apk.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.ui.fragment.MemberDetailFragment;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.data.MemberInfo;

/**
 * Members' detail pages, one per member, paged sideways and opened at EXTRA_INDEX. Mode 1 brings
 * the profiles themselves (EXTRA_PROFILES); mode 2 brings ids and head icons, and each page loads
 * its member.
 */
public class ProfileListActivity extends BaseActivity {
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_PROFILES = "profiles";
    public static final String EXTRA_USER_IDS = "user_ids";
    public static final String EXTRA_USER_NAMES = "user_names";
    public static final String EXTRA_HEAD_ICONS = "head_icons";
    public static final String EXTRA_SINGLE_MOMENT = "single_moment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_list);
        final List<MemberDetailFragment> pages = new ArrayList<>();
        if (getIntent().getIntExtra(EXTRA_MODE, 1) == 2) {
            long[] ids = getIntent().getLongArrayExtra(EXTRA_USER_IDS);
            ArrayList<String> icons = getIntent().getStringArrayListExtra(EXTRA_HEAD_ICONS);
            for (int i = 0; i < ids.length; i++) {
                pages.add(MemberDetailFragment.newInstanceById(ids[i], icons.get(i)));
            }
        } else {
            ArrayList<MemberInfo> profiles = getIntent().getParcelableArrayListExtra(EXTRA_PROFILES);
            for (MemberInfo profile : profiles) {
                pages.add(MemberDetailFragment.newInstanceByMember(profile));
            }
        }
        ViewPager pager = (ViewPager) findViewById(R.id.profile_list_pager);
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
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }
}
