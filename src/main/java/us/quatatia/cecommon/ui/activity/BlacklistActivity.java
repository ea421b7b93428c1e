/*
 * Lists the users whose chat sessions are blocked. onCreate binds views and wires blacklistAdapter
 * into a RecyclerView, then calls loadBlacklist, which needs that adapter to exist. loadBlacklist
 * collects the other-side user ids of the blocked sessions from MessageSessionManager and asks
 * MessageApi for their user info. On success the entries go into the adapter on the UI thread, and
 * a failed request leaves the list unchanged.
 */
package us.quatatia.cecommon.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.adapter.BlacklistAdapter;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.data.BlacklistEntry;
import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.server.GiftState;
import us.quatatia.cecommon.server.MessageApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.utils.StringUtils;

public class BlacklistActivity extends BaseActivity {

    private EditText firstEditText;
    private EditText secondEditText;
    public ScrollView scrollView;
    private CheckBox checkBox;
    private CalendarView calendarView;
    private ImageButton actionButton;
    /**
     * Created in onCreate before loadBlacklist runs, because the success callback writes into it.
     */
    private BlacklistAdapter blacklistAdapter;
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(AppResources.LayoutRes.activity_blacklist);
        // These views are found by name at runtime through getIdentifier with the app package
        // rather than by generated ids, and each cast assumes the name maps to a view of that
        // type.
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("moewypqljnax", null, getPackageName()));
        firstEditText = (EditText) findViewById(getResources().getIdentifier("qagggsmoyelx", null, getPackageName()));
        secondEditText = (EditText) findViewById(getResources().getIdentifier("vnbtwqtsfpni", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("lcspuapzvttu", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("vifdnhkqxfxz", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("rwqsfezgiwrr", null, getPackageName()));
        actionButton = (ImageButton) findViewById(getResources().getIdentifier("hpersbunovxx", null, getPackageName()));

        TitleBarView titleBar = (TitleBarView) findView(AppResources.IdRes.blacklist_title_bar);
        RecyclerView recyclerView = (RecyclerView) findView(AppResources.IdRes.c_activity_blacklist_recycler_view);
        // A LinearLayoutManager built with only a context stacks the rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        blacklistAdapter = new BlacklistAdapter(this);
        recyclerView.setAdapter(blacklistAdapter);

        // -1 marks an absent extra: with no value under the key in titleColor the title keeps its
        // layout colour, and any other value is used as a colour resource id.
        int additionalActionResId = getIntent().getIntExtra(titleColor, -1);
        if(additionalActionResId != -1){
            titleBar.setCenterTextColorRes(additionalActionResId);
        }
        titleBar.onResume();
        titleBar.onPause();

        loadBlacklist();
    }

    private void loadBlacklist () {
        List<ChatSession> blockedSessionList = MessageSessionManager.getInstance().getBlockedSessions();
        adjustButtonHeight();
        final List<Long> userIdList = new ArrayList<Long>();
        prepareView();
        GiftState.updateCounters();
        // One id per blocked session, in session order, with duplicates kept; an empty list is
        // still sent when nothing is blocked.
        for (ChatSession blockedSession : blockedSessionList) {
            userIdList.add(blockedSession.OtherSideUserId);
        }
        MessageApi.getChatUserInfo(userIdList, new ResponseCallback<List<BlacklistEntry>>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }

            @Override
            public void onSuccess(final List<BlacklistEntry> entries) {
                // Tag and message are built by removing a resource-supplied noise string from each
                // literal, and the entries list is appended through its toString.
                Log.d("CEBlUN,acklistActivity".replace(StringUtils.getAppString(AppResources.StringRes.log_tag_noise), ""), "blacklisconsolet".replace(StringUtils.getAppString(AppResources.StringRes.log_message_noise), "") + entries);
                // onSuccess may arrive off the main thread, so the adapter update is posted to the
                // UI thread, where the RecyclerView may be touched.
                BlacklistActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        blacklistAdapter.addItems(entries, true);
                        // Redraws the whole list after the add.
                        blacklistAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, this);

        // Runs right after the request is issued, before its response can arrive.
        prepareView();
    }

    public void prepareView () {
        if (firstEditText != null) {
        }
    }

    public void adjustButtonHeight () {
        // The minimum height is set to 17 pixels only when videoView was found.
        if (videoView != null)
            actionButton.setMinimumHeight(17);
    }
}
