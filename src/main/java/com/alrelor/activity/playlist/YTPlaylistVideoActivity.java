/*
 * Shows a list of playlists and videos described by a JSON property passed in the launching
 * intent. On first creation or restore it reads the title, channel id, host and property, then
 * loadData sends the property's playlist and video ids to the server. A successful response is
 * parsed on a background task against the property's rank-sorted playlist models and passed with
 * the channel id to YTGetWatchListTask.updateList. The result then fills the adapter's shared list
 * on completion. Swipe-to-refresh repeats the request, and onStart reruns the watch-list task over
 * whatever is already shown.
 */
package com.alrelor.activity.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midanix.AdsSDK;
import com.midanix.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.alrelor.R;
import com.alrelor.YTUtility;
import com.alrelor.adapter.OnItemClickListener;
import com.alrelor.adapter.YTVideoAdapter;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.model.YTOtherProperty;
import com.alrelor.model.YTPlaylistVideoModel;
import com.alrelor.network.ApiCall;
import com.alrelor.network.JsonParser;
import com.alrelor.network.ParamBuilder;
import com.alrelor.task.YTGetWatchListTask;
import com.alrelor.util.YTType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Callable;

public class YTPlaylistVideoActivity extends PageAdsAppCompactActivity {
    private String playerName, channelId;
    private View llNoData;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * The single list instance handed to the adapter; populateRecyclerView and the watch-list task
     * work on it in place, so it must never be reassigned or the adapter would stop seeing
     * updates.
     */
    private ArrayList<YTVideoModel> playList = new ArrayList<>();
    private YTVideoAdapter mAdapter;
    private YTOtherProperty property;
    private Activity activity;
    private String host;

    /**
     * Reads the extras and starts the first load; any exception thrown here, including from the
     * request setup, is only shown as a toast.
     */
    private void getBundle(Intent intent) {
        try {
            playerName = intent.getStringExtra("playerName");
            channelId = intent.getStringExtra("channelId");
            host = intent.getStringExtra("api_host");
            // A malformed JSON string is swallowed by getProperty, which leaves property as it
            // was, so loadData then sends no request.
            getProperty(intent.getStringExtra("data"));
            loadData();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YTUtility.setTranslucentColor(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_channel_playlist);
        activity = this;
        initAds(findViewById(R.id.ll_ad), this);
        // Runs before the load so that llNoData, mAdapter and the refresh layout exist when the
        // request callbacks use them.
        setUpRecyclerView();

        if (savedInstanceState == null) {
            getBundle(getIntent());
        } else {
            playerName = savedInstanceState.getString("playerName");
            channelId = savedInstanceState.getString("channelId");
            host = savedInstanceState.getString("api_host");
            // "data" is saved as the Serializable property, so the string parse gets null and the
            // getSerializable cast restores it.
            getProperty(savedInstanceState.getString("data"));
            property = (YTOtherProperty) savedInstanceState.getSerializable("data");
            loadData();
        }
        // Set up after the title is read from the intent or saved state, because a missing title
        // hides the toolbar.
        setupToolBar();
    }


    /**
     * Callers must ensure property is non-null; loadData checks this before calling.
     */
    private void getDataFromServer() {
        ApiCall.request(host, "get-playlists-metadata-v2", ParamBuilder.getMultiplePlayListVideo(property.getVideo_playlist_ids(), property.getVideo_ids()), new ApiCall.ApiResponse() {

            public void onFailure(Exception e) {
                // A failed request stops the spinner and shows the no-data view.
                hideProgressBar(View.VISIBLE);
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            public void onRetry(NetworkListener.Retry retry) {
                // The retry view appears only when nothing is listed yet, so a failed refresh
                // keeps the existing items on screen.
                if (playList == null || playList.size() <= 0) {
                    BaseUtil.showNoDataRetry(llNoData, retry);
                }
            }

            public void onSuccess(String response) {
                hideProgressBar(View.GONE);
                // The response is used only when the property carries at least one playlist model;
                // otherwise it is dropped with a generic toast.
                if (property != null && property.getYtPlaylistVideoModels() != null && property.getYtPlaylistVideoModels().size() > 0) {
                    TaskRunner.getInstance().executeAsync(new Callable<YTVideoModel>() {
                        public YTVideoModel call() throws Exception {
                            // Sorts the property's own list in place by ascending rank before
                            // parsing, e.g. ranks 3, 1, 2 become 1, 2, 3, and this repeats on
                            // every refresh.
                            Collections.sort(property.getYtPlaylistVideoModels(), new Comparator<YTPlaylistVideoModel>() {
                                public int compare(YTPlaylistVideoModel o1, YTPlaylistVideoModel o2) {
                                    return Integer.compare(o1.getRank(), o2.getRank());
                                }
                            });
                            YTVideoModel result = JsonParser.parsePlayListAndVideo(response, property.getYtPlaylistVideoModels());
                            // Runs on the background thread, so the list is updated before
                            // onComplete sees it.
                            YTGetWatchListTask.updateList(channelId, result.getList());
                            return result;
                        }
                    }, new TaskRunner.Callback<YTVideoModel>() {
                        public void onComplete(YTVideoModel result) {
                            // A null or empty error means the parse succeeded.
                            if (TextUtils.isEmpty(result.getError())) {
                                populateRecyclerView(result.getList());
                            } else {
                                Toast.makeText(activity, result.getError(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(activity, "Error, Please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getProperty(String s) {
        try {
            property = ConfigManager.getGson().fromJson(s, YTOtherProperty.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, the argument sets the no-data view's visibility: VISIBLE after a failure,
     * GONE after a success. The refresh spinner is always stopped.
     */
    private void hideProgressBar(int viewVisibility) {
        if (mySwipeRefreshLayout != null) {
            mySwipeRefreshLayout.setRefreshing(false);
        }
        YTUtility.showNoData(llNoData, viewVisibility);
    }

    private void initAds(RelativeLayout rlAds, Activity activity) {
        // When the ads SDK has no instance, no banner is added and the container stays empty.
        if (AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(rlAds, activity);
        }
    }

    private void loadData() {
        try {
            if (property != null) {
                getDataFromServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field; the field's contents are replaced rather than the list
     * object, keeping the adapter's reference valid.
     */
    private void populateRecyclerView(ArrayList<YTVideoModel> playList) {
        this.playList.clear();
        this.playList.addAll(playList);
        mAdapter.notifyDataSetChanged();
    }

    private void setUpRecyclerView() {
        llNoData = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new YTVideoAdapter(this, YTType.PLAYLIST, playList, new OnItemClickListener<YTVideoModel>() {
            public void onItemClick(YTVideoModel model, YTType mode) {
                // Clicks are dispatched on the item's own type; items of any other type are
                // ignored.
                if (model.getYtType() == YTType.PLAYLIST) {
                    // Passes the item's getVideoId value as the id for the playlist screen.
                    YTUtility.openInternalYoutubeByPlaylistId(activity, host, model.getTitle(), model.getVideoId());
                } else if (model.getYtType() == YTType.VIDEO) {
                    // A single video opens in the playlist player as a one-item list starting at
                    // index 0.
                    ArrayList<YTVideoModel> list = new ArrayList<>(1);
                    list.add(model);
                    YTUtility.openInternalYoutubePlaylistPlayer(activity, host, model.getTitle(), 0, list);
                }
            }
        }));
        mySwipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void setupToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (!TextUtils.isEmpty(playerName)) {
            toolbar.setTitle(playerName);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } else {
            // Without a title the whole toolbar is hidden, and no back navigation is attached.
            toolbar.setVisibility(View.GONE);
        }
    }


    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are saved. The property goes in as a Serializable under the same
        // "data" key the intent used for the JSON string, which is why onCreate restores it by
        // cast.
        if (playerName != null) {
            outState.putString("playerName", playerName);
        }
        if (channelId != null) {
            outState.putString("channelId", channelId);
        }
        if (host != null) {
            outState.putString("api_host", host);
        }
        if (property != null) {
            outState.putSerializable("data", property);
        }

    }

    private void updateList() {
        // Skipped while the list is empty, which includes the first onStart before the request has
        // returned.
        if (playList.size() > 0) {
            // Runs the watch-list task over the shown items for this channel and redraws the list
            // when it reports success.
            new YTGetWatchListTask(playList).execute(channelId, new Response.Status<Boolean>() {
                public void onSuccess(Boolean aBoolean) {
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also runs when returning from a player screen, so the shown items are refreshed each
        // time the activity becomes visible again.
        updateList();
    }
}
