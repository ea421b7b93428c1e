/*
 * A frame layout with a two-tab bar: tab 0 shows the mutual-user list and tab 1 the user's own
 * list, each with its own HeartMoveUserListAdapter. The edit icon toggles delete mode on the own
 * list; the back icon first leaves delete mode and otherwise calls the MenuCallback. While
 * attached to a window, the view listens for the mutualHeartMoveAction broadcast and refreshes
 * both adapters. Construction inflates the layout and then sets up tabs, lists and listeners in
 * that order, and setMenuCallback must be called before back can be tapped outside delete mode.
 */
package us.quatatia.apk.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

import us.quatatia.apk.R;
import us.quatatia.apk.ui.adapter.HeartMoveUserListAdapter;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.utils.CrashReporter;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.billing.BillingHelper;

public class HeartMoveView extends FrameLayout implements View.OnClickListener {
    /**
     * Back is passed to this callback only when the own list is not in delete mode.
     */
    public interface MenuCallback {
        public void onBack();
    }

    private GridView gridView;
    private EditText clearPlaceholder;
    public Button selectAllBox;
    public CheckBox highlightSelection;
    public CalendarView calendarView;
    private ImageButton resetSelection;
    public ScrollView scrollView;
    private EditText commentInput;
    private NavigationTabBar tabBar;
    private RecyclerView userListView;
    private RecyclerView mutualUserListView;
    /**
     * Kept so that the adapters, the layout managers and both receiver calls all use the same
     * context that registerReceiver received.
     */
    private Context context;
    private HeartMoveUserListAdapter userAdapter;
    private HeartMoveUserListAdapter mutualUserAdapter;
    private ImageView backIcon;
    private ImageView editIcon;
    private MenuCallback menuCallback;

    public HeartMoveView(Context context) {
        super(context);
        initViews(context);
    }

    public HeartMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HeartMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout, looks up the child views and sets up tabs, lists and listeners.
     * @param context
     */
    private void initViews(Context context) {
        // Stored before setupLists, which hands it to both adapters and layout managers.
        this.context = context;
        inflate(context, R.layout.fzjkqzuvvnls, this);

        // view lookup:
        gridView = (GridView) findViewById(getResources().getIdentifier("ebqyvvfnpjrn", null, getContext().getPackageName()));
        clearPlaceholder = (EditText) findViewById(getResources().getIdentifier("mvqaqfyiizeq", null, getContext().getPackageName()));
        selectAllBox = (Button) findViewById(getResources().getIdentifier("qmnzpyyunubj", null, getContext().getPackageName()));
        highlightSelection = (CheckBox) findViewById(getResources().getIdentifier("fvckdzmrsooz", null, getContext().getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("oqsllmcpxfoq", null, getContext().getPackageName()));
        resetSelection = (ImageButton) findViewById(getResources().getIdentifier("akarjtdeimtm", null, getContext().getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("onrlihbckpzj", null, getContext().getPackageName()));
        commentInput = (EditText) findViewById(getResources().getIdentifier("ootwsfxnprkx", null, getContext().getPackageName()));

        // nav_edit and nav_back are the ids that onClick dispatches on.
        tabBar = (NavigationTabBar) findViewById(R.id.ntb_heart_move);
        backIcon = (ImageView) findViewById(R.id.nav_back);
        editIcon = (ImageView) findViewById(R.id.nav_edit);
        userListView = (RecyclerView) findViewById(R.id.heart_move_user_list_view);
        mutualUserListView = (RecyclerView) findViewById(R.id.heart_move_mutual_user_list_view);

        // setupLists creates userAdapter, which setDeleteStatus and onClick need, and
        // bindListeners wires the icons only after both lists exist.
        setupTabs();
        setupLists();
        bindListeners();
    }

    /**
     * Sets up the two tabs of the tab bar.
     */
    private void setupTabs() {
        // The selected-tab colour is made by stripping this app string out of a literal;
        // Color.parseColor throws IllegalArgumentException if what remains is not a valid colour.
        String marker = StringUtils.getAppString(R.string.hhknrknvdusu);

        int selectedColor = Color.parseColor(
                "#f4bjustb0f".replace(marker, ""));

        checkPlaceholder();
        ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        resetHighlight();
        // Model order fixes the tab indexes: the first model is index 0 (mutual) and the second
        // index 1 (yours), matching the test in onEndTabSelected.
        models.add(new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.qitoqmonkuhb), selectedColor).build()); // mutual
        models.add(new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.wzplcyuljhzp), selectedColor).build()); // yours
        tabBar.setModels(models);
        resetHighlight();
        tabBar.setModelIndex(0);
        showSelectAll();

        tabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {
                // no-op
            }

            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {
                // Only index 0 counts as mutual; every other index shows the own list and its edit
                // icon.
                if (index == 0) { // mutual
                    switchToMutual();
                }
                else { // yours
                    editIcon.setVisibility(View.VISIBLE);
                    mutualUserListView.setVisibility(View.GONE);
                    userListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Show a list of mutual user connections.
     */
    private void switchToMutual() {
        // Hiding the edit icon and calling setDeleteStatus(false) mean that returning to the
        // mutual tab always takes the own list out of delete mode.
        editIcon.setVisibility(View.GONE);
        prepareSelection();
        mutualUserListView.setVisibility(View.VISIBLE);
        showSelectAll();
        userListView.setVisibility(View.GONE);
        hideGrid();
        setDeleteStatus(false);
        clearLongClick();
    }

    /**
     * Sets up all lists and grids.
     */
    private void setupLists() {
        setupPrimaryList();
        setupUserList();
        hideGrid();
    }

    /**
     * Sets up the mutual user list as a single-column grid.
     */
    private void setupUserList() {
        mutualUserAdapter = new HeartMoveUserListAdapter(context, 0);
        // A one-column grid lays the mutual users out as a single vertical list.
        mutualUserListView.setLayoutManager(new GridLayoutManager(context, 1));
        prepareSelection();
        mutualUserListView.setAdapter(mutualUserAdapter);
        resetHighlight();
    }

    /**
     * Sets up the primary user list as a linear list.
     */
    private void setupPrimaryList() {
        userAdapter = new HeartMoveUserListAdapter(context, 1);
        clearLongClick();
        userListView.setLayoutManager(new LinearLayoutManager(context));
        resetSelectAll();
        userListView.setAdapter(userAdapter);
        prepareSelection();
    }

    /**
     * Switches the primary list in or out of delete mode and updates the navigation icons.
     * @param showDeletes
     */
    private void setDeleteStatus(boolean showDeletes) {
        // Each branch swaps both icons, so edit and back always show the same mode as the adapter.
        if (showDeletes) {
            userAdapter.setDeleteMode(true);
            editIcon.setImageResource(R.drawable.duuzjepnfvlo);
            backIcon.setImageResource(R.drawable.mnqjxtwsgyjx);
        }
        else {
            userAdapter.setDeleteMode(false);
            editIcon.setImageResource(R.drawable.averdvdvunlm);
            backIcon.setImageResource(R.drawable.ziytdgroejyg);
        }
        // The refresh runs in both branches so the rows redraw for the new mode.
        userAdapter.refresh();

        resetHighlight();

        CrashReporter.refreshSeedC();
    }

    public void showSelectAll() {
        if (selectAllBox != null) {
            clearPlaceholder.setLeft(8);
            resetSelection.onHoverChanged(true);
            selectAllBox.setVisibility(View.VISIBLE);
        }
    }

    public void prepareSelection() {
        if (selectAllBox != null) {
            highlightSelection.bringToFront();
            gridView.setBackgroundColor(0x40);
        }
    }

    public void clearLongClick() {
        if (commentInput != null) {
            gridView.setLongClickable(false);
        }
    }

    public void hideGrid() {
        if (resetSelection != null) {
            gridView.setVisibility(View.INVISIBLE);
            commentInput.setMinimumHeight(3);
            selectAllBox.setBackgroundColor(0x41);
            selectAllBox.setAlpha(0.43f);
        }
    }

    public void resetSelectAll() {
        if (selectAllBox != null) {
            resetSelection.onHoverChanged(false);
        }
    }

    public void checkPlaceholder() {
        if (resetSelection != null) {
        }
    }

    public void resetHighlight() {
        if (clearPlaceholder != null) {
            highlightSelection.onHoverChanged(false);
            highlightSelection.setLongClickable(false);
        }
    }

    public void resetToFirstTab() {
        // Selects tab 0 on the bar and also calls switchToMutual directly, rather than relying on
        // the tab listener to switch the lists.
        tabBar.setModelIndex(0);
        clearLongClick();
        switchToMutual();
        showSelectAll();
    }

    public void bindListeners() {
        editIcon.setOnClickListener(this);
        clearLongClick();
        backIcon.setOnClickListener(this);
        hideGrid();

        BillingHelper.init();
    }

    @Override
    public void onClick(View v) {
        // Edit flips delete mode, e.g. off to on; back turns it off if it is on and otherwise
        // leaves the screen through the callback.
        switch (v.getId()) {
            case R.id.nav_edit:
                setDeleteStatus(!userAdapter.isDeleteMode());
                break;
            case R.id.nav_back:
                if (userAdapter.isDeleteMode()) {
                    setDeleteStatus(false);
                }
                else {
                    // menuCallback stays null until setMenuCallback is called.
                    this.menuCallback.onBack();
                }
                break;
        }
    }

    /**
     * A heart move that becomes mutual, or one that is removed, redraws both lists.
     */
    private final BroadcastReceiver heartMoveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both adapters are refreshed, since the change can affect the mutual list as well as
            // the user's own list.
            userAdapter.refresh();
            mutualUserAdapter.refresh();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps exactly one registration while
        // the view is on screen; unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered.
        context.registerReceiver(heartMoveReceiver, new IntentFilter(MessageSessionManager.mutualHeartMoveAction));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The receiver is removed before the superclass detaches, so no broadcast reaches adapters
        // that are being torn down.
        context.unregisterReceiver(heartMoveReceiver);
        super.onDetachedFromWindow();
    }

    public void setMenuCallback(MenuCallback menuCallback) {
        // Back outside delete mode can only be handled once this is set.
        this.menuCallback = menuCallback;
        showSelectAll();
    }
}
