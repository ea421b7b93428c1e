/*
 * Shows a four-column grid of recommended users and sends them a batch greeting. initContentViews
 * sets up the app bar and grid, then starts loadUsers. A successful load stores the list in users
 * and attaches a new adapter on the UI thread; the adapter reads that shared field for its count
 * and cells. The batch button calls batchSayHi, which closes the screen once the request ends, and
 * the right app-bar area closes it without sending.
 */
package us.quatatia.apk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.diycoder.library.decoration.GridSpacingItemDecoration;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ToolbarActivity;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.ServerClient;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;

public class BatchSayHiActivity extends ToolbarActivity implements View.OnClickListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.batch_say_hi_list_view)
    RecyclerView recyclerView;
    /**
     * Only a successful load fills this; until then it is null, which getItemCount reports as zero
     * items.
     */
    private List<MemberProfile> users;

    private void loadUsers() {
        // Asks for 12 recommended users. The adapter is attached through runOnUiThread, so the
        // view change happens on the main thread.
        UserApi.recommendUsersForBatchSayHi(12, new ResponseCallback<List<MemberProfile>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(List<MemberProfile> memberProfiles) {
                users = memberProfiles;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh adapter is made for each successful load. It holds no copy of
                        // the list and reads the users field directly.
                        recyclerView.setAdapter(new BatchSayHiAdapter());
                    }
                });

            }
        }, this);
    }

    /**
     * The generated binding wires this to the batch button. It uses the same count of 12 and
     * finishes the activity on both success and failure.
     */
    @OnClick
    void batchSayHi() {
        UserApi.sendGreeting(12, new ResponseCallback<ServerClient.EmptyPayload>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                BatchSayHiActivity.this.finish();
            }

            @Override
            public void onSuccess(ServerClient.EmptyPayload emptyPayload) {
                BatchSayHiActivity.this.finish();
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        // Only the right app-bar area is handled here; it closes the screen without greeting
        // anyone.
        switch (v.getId()) {
            case R.id.app_bar_right_area:
                finish();
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.oqttddawwfji;
    }

    @Override
    public void initContentViews() {
        // The title comes from a string resource after three substring replacements. Both the
        // search texts and the replacement texts are derived from other string resources at run
        // time.
        String title = getString(R.string.zenepmdtnroq)
                .replace("wyzrukmwbudNacionesg".replace(StringUtils.getAppString(R.string.xlhlvgdaoser), ""), "diplomat".replace(StringUtils.getAppString(R.string.dktmtlopwlno), ""))
                .replace("fqgwrdldzcztthat\u2019s".replace(StringUtils.getAppString(R.string.nfebadprcrwt), ""), "Addenda".replace(StringUtils.getAppString(R.string.oekbisrrdnzp), ""))
                .replace("akhbasisvrYear'svk".replace(StringUtils.getAppString(R.string.nxtcbqbswlsf), ""), "that,.".replace(StringUtils.getAppString(R.string.vtvebpeezxgh), ""));
        // Clicks on the right app-bar area are reported to this activity's onClick.
        configureAppBarRight(appBarLayout, title, R.drawable.bshrvjqanxye, this);

        // The grid has four columns. The decoration repeats the count of 4 and adds a 7 dp gap
        // converted to pixels, so the two counts must change together.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, UiUtils.dpToPxWithContext(this, 7f), false));

        // Loading starts only after the grid is configured, so the adapter set on success lands on
        // a RecyclerView that already has its layout manager.
        loadUsers();
    }

    class BatchSayHiAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Returning zero before users load keeps the grid empty instead of touching a null
            // list.
            return users == null ? 0 : users.size();
        }

        public BatchSayHiHolder createHolder(ViewGroup parent, int viewType) {
            // The layout is inflated with no parent, so it is not attached to the RecyclerView at
            // inflate time.
            View view = View.inflate(BatchSayHiActivity.this, R.layout.ubyacstoskpk, null);
            return new BatchSayHiHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BatchSayHiHolder) holder, position);
        }

        public void bindHolder(BatchSayHiHolder holder, int position) {
            // Position indexes users directly, which stays in range because getItemCount reports
            // users.size().
            MemberProfile user = users.get(position);
            ImageLoader.getInstance()
                    .displayImage(user.IconUrl, holder.ivHead, DisplayOptions.placeholderOptions);
            // Any gender value other than the male code gets the second icon.
            holder.ivGender.setImageResource(user.Gender == CoreEnums.Gender.Male.val() ?
                    R.drawable.wdpkymcdymwr : R.drawable.yxqycqtkicxj);
            // The age number is inserted into a formatted string resource.
            holder.tvAge.setText(getString(R.string.ihvjdhyzhcpj, user.Age));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Holds one cell's three views. ButterKnife.bind fills them through the generated holder
     * binding.
     */
    class BatchSayHiHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.batch_say_hi_user_age)
        TextView tvAge;
        @BindView(R.id.batch_say_hi_user_head)
        ImageView ivHead;
        @BindView(R.id.batch_say_hi_user_gender)
        ImageView ivGender;

        BatchSayHiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
