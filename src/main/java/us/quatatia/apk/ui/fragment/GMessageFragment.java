/*
 * Shows the message screen: an unread-count badge over three tabs, each a GTabMessageListFragment
 * created with index 0, 1 or 2 and paged by a ViewPager that the TabLayout follows. initViews
 * builds the adapter first and only then registers a broadcast receiver for five
 * MessageSessionManager actions, so every broadcast finds a non-null adapter. The receiver routes
 * each action to one adapter method that redraws a single row, one tab, two tabs or all three, and
 * then refreshes the badge. The adapter keeps its tab fields pointed at the fragments the pager
 * actually shows, and the receiver is removed again in onDestroyView.
 */
package us.quatatia.apk.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ButterKnifeFragment;
import us.quatatia.apk.widget.BadgeView;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.utils.StringUtils;

public class GMessageFragment extends ButterKnifeFragment {


    @BindView(R.id.message_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.message_view_pager)
    ViewPager viewPager;

    @BindView(R.id.message_un_read_count)
    BadgeView tvMessageCount;

    /**
     * Null until initViews runs; both the receiver and getPagerAdapter read it.
     */
    private TabPagerAdapter pagerAdapter;

    /**
     * Keeps the badge and the three lists up to date with the session manager: a read session
     * updates its row in its tab, new visitors the third tab, a block every tab, and any other
     * change the first two.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action the filter in initViews admits arrives here; unreadCountChangeAction and
            // sendNewMessageAction have no branch of their own and fall into the final else.
            String action = intent.getAction();
            if (MessageSessionManager.sessionReadAction.equals(action)) {
                // A missing extra reads as user id 0 and behavior type 0; a behavior type equal to
                // none of the three enum values updates no tab, though the badge still refreshes.
                long userId = intent.getLongExtra(MessageSessionManager.sessionUserIdExtra, 0);
                int behaviorType = intent.getIntExtra(MessageSessionManager.sessionReadBehaviorTypeExtra, 0);
                if (behaviorType == CoreEnums.MessageBehaviorType.Chat.val()) {
                    pagerAdapter.updateFirstTab(userId);
                } else if (behaviorType == CoreEnums.MessageBehaviorType.OnlineUser.val()) {
                    pagerAdapter.updateSecondTab(userId);
                } else if (behaviorType == CoreEnums.MessageBehaviorType.Visitor.val()) {
                    pagerAdapter.updateThirdTab(userId);
                }
            } else if (MessageSessionManager.newVisitorAction.equals(action)) {
                pagerAdapter.refreshThirdTab();
            } else if (MessageSessionManager.blockUserAction.equals(action)) {
                pagerAdapter.refreshAllTabs();
            } else {
                pagerAdapter.refreshFirstTwoTabs();
            }
            // Runs after every branch, so the badge follows each of the five actions.
            refreshMessageCount();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.tirigljzpbjx;
    }

    @Override
    public void initViews() {
        // updateCount needs only the bound BadgeView, so it can run before the adapter exists and
        // the badge is filled before the first broadcast.
        refreshMessageCount();
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter, taking their labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // The filter must list every action onReceive branches on, or that branch never runs.
        IntentFilter filter = new IntentFilter(MessageSessionManager.unreadCountChangeAction);
        filter.addAction(MessageSessionManager.sessionReadAction);
        filter.addAction(MessageSessionManager.newVisitorAction);
        filter.addAction(MessageSessionManager.blockUserAction);
        filter.addAction(MessageSessionManager.sendNewMessageAction);
        // Registered on the activity rather than the fragment; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered, so this
        // call and the one in onDestroyView must stay paired.
        getActivity().registerReceiver(messageReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView, so no further broadcast reaches the adapter
        // while the views are torn down.
        getActivity().unregisterReceiver(messageReceiver);
        super.onDestroyView();
    }

    public void refreshMessageCount() {
        tvMessageCount.updateCount();
    }

    /**
     * Returns null when called before initViews.
     */
    public TabPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Positions 0, 1 and 2 map to the fields created with newInstance(0), newInstance(1) and
     * newInstance(2), and the receiver's Chat, OnlineUser and Visitor branches call the first,
     * second and third update method respectively.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Created together with the adapter, before the pager asks for any page; instantiateItem
         * may later replace them with restored instances.
         */
        GTabMessageListFragment firstTabFragment = GTabMessageListFragment.newInstance(0);
        GTabMessageListFragment secondTabFragment = GTabMessageListFragment.newInstance(1);
        GTabMessageListFragment thirdTabFragment = GTabMessageListFragment.newInstance(2);

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * After the activity is recreated the fragment manager hands back the restored tab
         * fragments without calling getItem, so the fields are pointed at the ones in use.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GTabMessageListFragment fragment = (GTabMessageListFragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    firstTabFragment = fragment;
                    break;
                case 1:
                    secondTabFragment = fragment;
                    break;
                case 2:
                    thirdTabFragment = fragment;
                    break;
            }
            return fragment;
        }


        @Override
        public Fragment getItem(int position) {
            // A position outside 0..2 returns null; getCount keeps the pager from asking for one.
            GTabMessageListFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = firstTabFragment;
                    break;
                case 1:
                    fragment = secondTabFragment;
                    break;
                case 2:
                    fragment = thirdTabFragment;
                    break;
            }
            return fragment;
        }


        @Override
        public int getCount() {
            // Must equal the number of cases handled in getItem() and getPageTitle().
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each title is a string resource passed through three String.replace calls, whose
            // targets and replacements are literals with other app strings removed from them.
            switch (position) {
                case 0:
                    return GMessageFragment.this.getString(R.string.omnyyzvncwhj)
                            .replace("saAthens.ynhxmvkmjy".replace(StringUtils.getAppString(R.string.brorjzkrjzsd), ""),
                            "maple".replace(StringUtils.getAppString(R.string.azjcdwyfeuzg), ""))
                            .replace("qcjfqqwkyduanimalx".replace(StringUtils.getAppString(R.string.zdbjsxvsjsce), ""),
                            "K.".replace(StringUtils.getAppString(R.string.joniovrohsqk), ""))
                            .replace("docaemblamingstbngx".replace(StringUtils.getAppString(R.string.xqncqpkrousk), ""),
                            "Head".replace(StringUtils.getAppString(R.string.widlnyxftlmu), ""));
                case 1:
                    return GMessageFragment.this.getString(R.string.tggzvahzezxy)
                            .replace("k1,360ibruqsawcgu".replace(StringUtils.getAppString(R.string.objgafspikef), ""),
                            "visual".replace(StringUtils.getAppString(R.string.hluyqvoobwny), ""))
                            .replace("vbwzopaPortableqkqyd".replace(StringUtils.getAppString(R.string.uhkxtebeuhhw), ""),
                            "FIBA".replace(StringUtils.getAppString(R.string.pwfymdfhzsqt), ""))
                            .replace("oaanother,gntcyjczux".replace(StringUtils.getAppString(R.string.oyugxgzfgxrn), ""),
                            "services,".replace(StringUtils.getAppString(R.string.osyqxoozgboc), ""));
                case 2:
                    return GMessageFragment.this.getString(R.string.bsvmgphytwqx)
                            .replace("gyvfnftijtiufiscal".replace(StringUtils.getAppString(R.string.fzcajifbsnuq), ""),
                            "29A AAU".replace(StringUtils.getAppString(R.string.rkumqxmwdolh), ""))
                            .replace("vuyfhumans,ohfjyeyi".replace(StringUtils.getAppString(R.string.xoddlaxlhlmx), ""),
                            "dating".replace(StringUtils.getAppString(R.string.wezkjozdvqgz), ""))
                            .replace("iscdwliilrsdata.d".replace(StringUtils.getAppString(R.string.ykppzoovmuzh), ""),
                            "yesno".replace(StringUtils.getAppString(R.string.jpotfpnwplbi), ""));
            }
            // Reached only for positions outside 0..2, where FragmentPagerAdapter's default title
            // applies.
            return super.getPageTitle(position);
        }


        /**
         * A found index is moved up by one before notifying, so index 3 redraws adapter row 4; an
         * id not in the list comes back as a negative index and redraws the whole list instead.
         */
        public void updateFirstTab(long userId) {
            int position = firstTabFragment.indexOfUser(userId);
            if (position < 0) {
                firstTabFragment.getAdapter().notifyDataSetChanged();
            } else {
                firstTabFragment.getAdapter().notifyItemChanged(position + 1);
            }
        }


        /**
         * The second tab applies no offset: a found index goes to notifyItemChanged() exactly as
         * returned, and an id not found redraws the whole list.
         */
        public void updateSecondTab(long userId) {
            int position = secondTabFragment.indexOfUser(userId);
            if (position < 0) {
                secondTabFragment.getAdapter().notifyDataSetChanged();
            } else {
                secondTabFragment.getAdapter().notifyItemChanged(position);
            }
        }


        /**
         * Index 0 is passed unchanged while any higher index gains one: index 0 redraws row 0 and
         * index 1 redraws row 2, so a single-row update here never targets row 1; a negative index
         * redraws the whole list.
         */
        public void updateThirdTab(long userId) {
            int position = thirdTabFragment.indexOfUser(userId);
            if (position < 0) {
                thirdTabFragment.getAdapter().notifyDataSetChanged();
            } else if (position == 0) {
                thirdTabFragment.getAdapter().notifyItemChanged(0);
            } else {
                thirdTabFragment.getAdapter().notifyItemChanged(position + 1);
            }
        }

        /**
         * Handles unreadCountChangeAction, sendNewMessageAction and any other admitted action
         * without a branch of its own; the third tab is left alone.
         */
        public void refreshFirstTwoTabs() {
            firstTabFragment.notifyAdapterChanged();
            secondTabFragment.notifyAdapterChanged();
        }

        /**
         * Called only for newVisitorAction.
         */
        public void refreshThirdTab() {
            thirdTabFragment.notifyAdapterChanged();
        }

        /**
         * Only block broadcasts reach this; unlike the other refreshes it calls clearAndNotify, on
         * all three tabs.
         */
        public void refreshAllTabs() {
            firstTabFragment.clearAndNotify();
            secondTabFragment.clearAndNotify();
            thirdTabFragment.clearAndNotify();
        }

    }

    /**
     * No view id is given here; GMessageFragment_ViewBinding attaches this method to R.id.nav_menu
     * with a debouncing listener.
     */
    @OnClick
    void onNavMenuOpen() {
        notifyListener(4097, null);
    }

}
