/*
 * Shows nearby users in a three-column grid with pull-to-refresh and load-more on scroll.
 * pageIndex and isLoadingMore are shared by the scroll listener, onRefresh and the request
 * callbacks: loadPage sets pageIndex to 0 on reset or advances it by one, then loadUsers requests
 * that page. The callbacks roll pageIndex back when a load-more fails or returns nothing, and
 * hideRefreshing clears isLoadingMore so scrolling can load again. Returned pages are filtered for
 * blocked members before reaching the adapter, and a detail screen can return a user id to drop
 * from the list.
 */
package us.quatatia.apk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.diycoder.library.decoration.GridSpacingItemDecoration;
import butterknife.BindView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ButterKnifeFragment;
import us.quatatia.apk.ui.adapter.NearbyUserAdapter;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.IntentAndFilterHelper;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;

public class GNearbyFragment extends ButterKnifeFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.nearby_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.nearby_user_list)
    RecyclerView recyclerView;

    private NearbyUserAdapter adapter;

    /**
     * Index of the last page requested; 0 is the first page.
     */
    private int pageIndex = 0;

    /**
     * Set before a load starts and cleared by hideRefreshing in both callbacks; while true the
     * scroll listener starts no new load.
     */
    private boolean isLoadingMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.xewqkpmmjuws;
    }

    @Override
    public void initViews() {
        refreshLayout.setColorSchemeResources(R.color.bjmyrtljqofk);
        refreshLayout.setOnRefreshListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Three columns to match the GridLayoutManager, with 2dp of spacing converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
                UiUtils.dpToPx(2.0F), true));
        adapter = new NearbyUserAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                //  当前显示最后一个的item的position
                int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires when the last visible item is within two of the end while scrolling down:
                // with 30 items, position 28 or 29 triggers a load; dy > 0 keeps upward scrolls
                // from loading.
                if (lastVisiblePosition >= totalItemCount - 2 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    loadPage(false);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The first page loads as a reset, so pageIndex starts at 0.
        loadPage(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("NearbyFrawallgment".replace(StringUtils.getAppString(R.string.vjgawptfhbca),""), "requestCmethodsode: ".replace(StringUtils.getAppString(R.string.tlsvpvixbadv),"") + requestCode + ", depthresultCode: ".replace(StringUtils.getAppString(R.string.jdpqvctxfdoi),"") + resultCode);
        switch (requestCode) {
            case NearbyUserAdapter.DETAIL_REQUEST:
                // Only DETAIL_REQUEST with resultCode -16870 and non-null data removes a user. A
                // missing extra gives id 0, and an id not in the list is ignored.
                if (resultCode == -16870 && data != null) {
                    long id = data.getLongExtra(IntentAndFilterHelper.EXTRA_ID, 0);
                    // indexOfUser returns -1 for an id not in the list.
                    int index = adapter.indexOfUser(id);
                    if (index != -1) {
                        adapter.removeAt(index);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Set so that a scroll during the refresh starts no load-more.
        isLoadingMore = true;
        loadPage(true);
    }

    private void hideRefreshing() {
        // Cleared even when the fragment has no activity, so later loads are not blocked.
        isLoadingMore = false;
        // A fragment that has left its activity has no spinner to stop.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

    }


    private void loadUsers(final boolean refresh) {
        UserApi.getUserPage(pageIndex, new ResponseCallback<List<MemberProfile>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // The next scroll asks for the failed page again.
                if (!refresh) {
                    // A load-more for page 3 that fails puts pageIndex back to 2, so the next
                    // loadPage asks for 3 again; a failed refresh leaves it at 0.
                    pageIndex--;
                }
                hideRefreshing();
            }

            @Override
            public void onSuccess(final List<MemberProfile> data) {
                // A fragment that has left its activity has no list to fill.
                Activity activity = getActivity();

                // An empty page leaves the list unchanged. pageIndex goes back, so the next
                // scroll asks for the same page again.
                if (data.size() == 0) {
                    if (!refresh) {
                        pageIndex--;
                    }
                    // Duration -1 is Snackbar.LENGTH_SHORT; the message shows for an empty refresh
                    // as well as an empty load-more.
                    Snackbar.make(recyclerView, R.string.no_more_data, -1).show();
                } else if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Blocked members are removed before the adapter sees the page, so a
                            // page can add fewer users than the server sent.
                            List<MemberProfile> allowed = IntentAndFilterHelper.filterBlockedMembers(data);
                            // refresh is passed on, so setUsers knows whether this page came from
                            // a reset.
                            adapter.setUsers(allowed, refresh);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                // Runs on every success path, including an empty page and a missing activity.
                hideRefreshing();
            }
        }, null);
    }

    /**
     * Called with reset true by initViews and onRefresh, and with false by the scroll listener.
     */
    public void loadPage(boolean reset) {
        if (reset) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        loadUsers(reset);

    }

}
