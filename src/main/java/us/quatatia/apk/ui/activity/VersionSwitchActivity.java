package us.quatatia.apk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import us.quatatia.apk.R;
import us.quatatia.apk.ui.fragment.GHeartMoveFragment;
import us.quatatia.apk.ui.fragment.GMessageFragment;
import us.quatatia.apk.ui.fragment.GMyProfileFragment;
import us.quatatia.apk.ui.fragment.GNearbyFragment;
import us.quatatia.apk.ui.fragment.GRecommendFragment;
import us.quatatia.apk.ui.fragment.GSettingFragment;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.base.FragmentEventListener;
import us.quatatia.cecommon.base.TrackedFragment;
import us.quatatia.cecommon.messagecache.MessageSessionManager;

/**
 * The main screen. It shows one of the nearby, recommend, message, my-profile, setting and
 * heart-move fragments at a time, and a navigation menu from which each is shown; a fragment
 * opens the menu with event 4097. The launcher may ask it to show the batch say-hi screen first.
 * Its top bar shows the latest tips, and a mutual heart move opens the mutual heart screen.
 */
public class VersionSwitchActivity extends BaseActivity implements FragmentEventListener, AdapterView.OnItemClickListener {
    public static final String EXTRA_BATCH_HI_ALERT = "batch_hi_alert";
    static final int EVENT_OPEN_NAV_MENU = 4097;
    static final int MESSAGE_PAGE = 2;

    private DrawerLayout drawer;
    private ListView navMenu;
    private TrackedFragment[] pages;
    private final BroadcastReceiver mutualHeartMoveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            launchActivity(MutualHeartActivity.class);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_switch);
        drawer = (DrawerLayout) findViewById(R.id.version_switch_drawer);
        navMenu = (ListView) findViewById(R.id.version_switch_nav_menu);
        pages = new TrackedFragment[]{new GNearbyFragment(), new GRecommendFragment(), new GMessageFragment(),
                new GMyProfileFragment(), new GSettingFragment(), new GHeartMoveFragment()};
        navMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.version_switch_pages)));
        navMenu.setOnItemClickListener(this);
        showPage(0);
        registerReceiver(mutualHeartMoveReceiver, new IntentFilter(MessageSessionManager.mutualHeartMoveAction));
        if (getIntent().getBooleanExtra(EXTRA_BATCH_HI_ALERT, false)) {
            launchActivity(BatchSayHiActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mutualHeartMoveReceiver);
        super.onDestroy();
    }

    private void showPage(int index) {
        showFragment(R.id.version_switch_content, pages[index]);
        drawer.closeDrawers();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showPage(position);
    }

    @Override
    public void onFragmentEvent(String fragmentName, int event, Object data) {
        if (event == EVENT_OPEN_NAV_MENU) {
            drawer.openDrawer(navMenu);
        }
    }

    public void openChatList() {
        showPage(MESSAGE_PAGE);
    }
}
