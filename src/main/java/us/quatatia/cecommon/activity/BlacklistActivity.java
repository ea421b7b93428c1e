/*
 * Shows profile entries for the other side of each locally cached chat session. onCreate binds
 * several views by resource name and sets up a RecyclerView with a ProfileListAdapter, then calls
 * loadBlacklist. loadBlacklist collects the other-side user ids from MessageSessionManager's
 * sessions, asks MessageApi for their info, and hands the result to the adapter on the UI thread.
 * The adapter must exist before loadBlacklist runs, because the success callback writes to it.
 */
package us.quatatia.cecommon.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.cecommon.R;
import us.quatatia.cecommon.adapter.ProfileListAdapter;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.data.BlacklistEntry;
import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.server.MessageApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.utils.StringUtils;

public class BlacklistActivity extends BaseActivity {

    private TextView titleView;
    private ProfileListAdapter adapter;

    public CheckBox checkBox;
    public ListView listView;
    public EditText editText;
    public StackView stackView;

    /**
     * Ids are gathered in session order and sent as one request. If two sessions share the same
     * other side, that id is sent twice; with no sessions, an empty list is still sent.
     */
    private void loadBlacklist() {
        List<ChatSession> chatSessions = MessageSessionManager.getInstance().getChatSessions();
        animateCheckBox();
        final List<Long> ids = new ArrayList<>();
        for (ChatSession session : chatSessions) {
            ids.add(session.OtherSideUserId);
        }

        MessageApi.getChatUserInfo(ids,
                new ResponseCallback<List<BlacklistEntry>>() {
                    // A failed request is silently dropped, so the list keeps whatever the adapter
                    // already held.
                    @Override
                    public void onFailure(Request request, Response response, Exception exception) {
                    }

                    @Override
                    public void onSuccess(List<BlacklistEntry> resp) {
                        Log.d("CEBitselflacklistActivity".replace(StringUtils.getAppString(R.string.gnrruqfsdunj), ""),
                                "blacJrklist".replace(StringUtils.getAppString(R.string.azieqeamhckm), "") + resp);
                        // The callback thread is not assumed, so the adapter update is posted to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.addItems(resp, true);
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                }, this);
    }

    public void animateCheckBox() {
        if (editText != null) {
            checkBox.animate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xymsdmqnkdmz);
        // getIdentifier returns 0 when a name does not resolve, and findViewById then yields null,
        // leaving that field null.
        this.titleView = (TextView) findViewById(getResources().getIdentifier(
                "keivflflozpd", null, getPackageName()));
        this.checkBox = (CheckBox) findViewById(getResources()
                .getIdentifier("mlxksefmoagh", null,
                        getPackageName()));
        this.listView = (ListView) findViewById(getResources().getIdentifier(
                "jlmvwyejdzlc", null, getPackageName()));
        this.editText = (EditText) findViewById(getResources().getIdentifier(
                "zodvthonsihy", null, getPackageName()));
        this.stackView = (StackView) findViewById(getResources()
                .getIdentifier("bchhjmzhvjsd", null,
                        getPackageName()));

        // A RecyclerView lays out nothing until it has a layout manager, so one is set before the
        // adapter is attached.
        RecyclerView recyclerView = (RecyclerView) findView(R.id.ce_activity_blacklist_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProfileListAdapter(this);
        recyclerView.setAdapter(adapter);

        // Called last so the adapter field is assigned before any response can reach it.
        loadBlacklist();
    }
}
