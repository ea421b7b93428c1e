/*
 * Holds one instance of each main fragment and swaps them into the content area. Both menu taps
 * and openChatList go through showPage, and each swap also closes the drawer. The drawer opens
 * only when a fragment reports event 4097 through the fragment-event callback.
 */
package us.quatatia.apk.ui.activity;

import android.content.Intent;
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
import us.quatatia.cecommon.base.FragmentEventListener;
import us.quatatia.cecommon.base.TrackedFragment;
import us.quatatia.cecommon.ui.base.BaseBillingActivity;

/**
 * The main screen, on the billing base that starts message polling and loads prices, the
 * question bank and alert info. It shows one of the nearby, recommend, message, my-profile,
 * setting and heart-move fragments at a time, and a navigation menu from which each is shown; a
 * fragment opens the menu with event 4097. The launcher may ask it to show the batch say-hi
 * screen first. Its top bar shows the latest tips.
 */
public class VersionSwitchActivity extends BaseBillingActivity implements FragmentEventListener, AdapterView.OnItemClickListener {
    public static final String EXTRA_BATCH_HI_ALERT = "batch_hi_alert";
    /**
     * Fragments send this event through onFragmentEvent to ask for the drawer. Every other event
     * is ignored here.
     */
    static final int EVENT_OPEN_NAV_MENU = 4097;
    /**
     * Index of GMessageFragment in pages.
     */
    static final int MESSAGE_PAGE = 2;

    private DrawerLayout drawer;
    private ListView navMenu;
    /**
     * Order matters: position i of the version_switch_pages menu array shows pages[i]. A menu
     * entry beyond the array's length would throw in showPage.
     */
    private TrackedFragment[] pages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_switch;
    }

    @Override
    protected void initViews() {
        drawer = (DrawerLayout) findViewById(R.id.version_switch_drawer);
        navMenu = (ListView) findViewById(R.id.version_switch_nav_menu);
        // The fragments are created once and reused, so each page keeps its instance across menu
        // switches.
        pages = new TrackedFragment[]{new GNearbyFragment(), new GRecommendFragment(), new GMessageFragment(),
                new GMyProfileFragment(), new GSettingFragment(), new GHeartMoveFragment()};
        navMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.version_switch_pages)));
        navMenu.setOnItemClickListener(this);
        // The first page is shown before the batch say-hi screen is started, so that screen opens
        // over the main screen's content.
        showPage(0);
        if (getIntent().getBooleanExtra(EXTRA_BATCH_HI_ALERT, false)) {
            startActivity(new Intent(this, BatchSayHiActivity.class));
        }
    }

    private void showPage(int index) {
        // replace swaps out whichever page was shown. Closing the drawer after a menu tap returns
        // the user to the content.
        getSupportFragmentManager().beginTransaction().replace(R.id.version_switch_content, pages[index]).commit();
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

    /**
     * Shows the message page and closes the drawer, the same as choosing that menu entry.
     */
    public void openChatList() {
        showPage(MESSAGE_PAGE);
    }
}
