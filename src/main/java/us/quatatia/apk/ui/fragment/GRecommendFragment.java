/*
 * Shows a paged, single-column feed of recommended users, with pull-to-refresh and loading on
 * scroll. requestPage sets the page counter and loadPage fetches that page: a refresh resets the
 * counter to 0, otherwise it moves one page ahead. Both fetch callbacks end in stopRefreshing,
 * which clears the loading flag that stops the scroll listener from stacking requests. A broadcast
 * receiver is registered in initViews and unregistered in onDestroyView; it shows a pushed message
 * and refreshes the feed. A result from a screen started with requestCode can drop the returned
 * user from the list.
 */
package us.quatatia.apk.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ButterKnifeFragment;
import us.quatatia.apk.ui.adapter.RecommendUserAdapter;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.ShowApi;
import us.quatatia.cecommon.utils.IntentAndFilterHelper;

public class GRecommendFragment extends ButterKnifeFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recommend_user_list)
    RecyclerView recyclerView;

    /**
     * Request code for screens started from this list; onActivityResult acts only on results that
     * carry it.
     */
    public final int requestCode = 1001;

    private RecommendUserAdapter adapter;
    /**
     * Zero-based index of the page last asked for; requestPage moves it before each fetch, and a
     * failed follow-on fetch moves it back.
     */
    private int page = 0;

    /**
     * True while a fetch started by onRefresh or the scroll listener is running; only
     * stopRefreshing clears it.
     */
    private boolean loading = false;

    public GRecommendFragment() {
        // Required empty public constructor
    }

    private void stopRefreshing() {
        loading = false;
        // A fragment that has left its activity has no spinner to stop.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The spinner is a view, so it is stopped on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void loadPage(final boolean refresh) {
        ShowApi.fetchFeedPage(page, new ResponseCallback<List<BodyShow>>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                // The next scroll asks for the failed page again.
                if (!refresh) {
                    // Example: the list holds up to page 3, a scroll raises page to 4, and the
                    // fetch fails, so page returns to 3 and the next scroll asks for 4 again. A
                    // failed refresh leaves page at 0.
                    page--;
                }
                stopRefreshing();
            }

            @Override
            public void onSuccess(final List<BodyShow> list) {
                stopRefreshing();
                // A fragment that has left its activity has no list to fill.
                Activity activity = getActivity();
                // An empty page only shows a message; the adapter keeps what it already holds.
                if (list.size() == 0) {
                    Snackbar.make(recyclerView, R.string.no_more_data, Snackbar.LENGTH_SHORT).show();
                } else if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Blocked users are filtered out before the list reaches the adapter,
                            // and the refresh flag is passed along with it.
                            adapter.updateList(IntentAndFilterHelper.filterBlockedUsers(list), refresh);
                        }
                    });
                }
            }
        }, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlocfyplfmqc;
    }

    @Override
    public void initViews() {
        refreshLayout.setColorSchemeResources(R.color.bjmyrtljqofk);
        refreshLayout.setOnRefreshListener(this);
        // A grid with one span is a single column; GridLayoutManager extends LinearLayoutManager,
        // which the cast in the scroll listener relies on.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page when scrolling down close to the end of the list
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // Example: with 20 items and item 18 the last one visible, 18 >= 20 - 2, so a
                // downward scroll loads more; dy > 0 keeps upward scrolls from triggering it.
                if (manager.findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if(!loading) {
                        // Set before the request so the scroll events that follow during the fetch
                        // are ignored.
                        loading = true;
                        requestPage(false);
                    }
                }
            }
        });
        adapter = new RecommendUserAdapter(this);
        recyclerView.setAdapter(adapter);

        // Loads page 0 as soon as the views exist.
        requestPage(true);
        // Paired with the unregister in onDestroyView; each call of initViews registers once.
        getActivity().registerReceiver(recommendReceiver, new IntentFilter(MessageSessionManager.recommendAction));
    }

    /**
     * A recommendation from the server: its text is shown and the feed is loaded again.
     */
    private final BroadcastReceiver recommendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The message text is read from an extra whose key is the same string as the action.
            Snackbar.make(recyclerView, intent.getStringExtra(MessageSessionManager.recommendAction), Snackbar.LENGTH_LONG).show();
            onRefresh();
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering before the views are torn down keeps broadcasts from reaching the list
        // after it is gone.
        getActivity().unregisterReceiver(recommendReceiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // remove the user returned by the detail screen from the list
            if (resultCode == -16870 && data != null) {
                // A missing extra gives id -1; an id that is not in the list gives index -1, and
                // then nothing is removed.
                int index = adapter.indexOfUser(data.getLongExtra(IntentAndFilterHelper.EXTRA_ID, -1));
                if (index != -1) {
                    adapter.removeAt(index);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Marks a load in progress so the scroll listener waits until page 0 comes back.
        loading = true;
        requestPage(true);
    }

    /**
     * Single entry point for fetching: true starts again from page 0, false asks for the next
     * page. The method does not set loading itself; its callers do.
     */
    public void requestPage(boolean refresh) {
        if(refresh) {
            page = 0;
        } else {
            page++;
        }
        loadPage(refresh);
    }

}
