/*
 * Shows one category's home page as a three-column grid, loading the cached copy first and then
 * asking the server for a fresh one. loadItems reads the cached home JSON on a background thread
 * through parseSections and flattens every section's subcategories into one ranked list. It then
 * replaces the shared items list and refreshes the adapter on the result callback.
 * refreshFromServer runs only when a langids argument was given, and on success it calls loadItems
 * again so the grid picks up the newly cached page.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.tasks.TaskGetHomePageDataDynamic;
import letest.ncertbooks.utils.SupportUtil;

/**
 * A home page of its own for one category (argument langids, e.g. the "Chapter Wise" tab): the
 * categories of every section of the home JSON cached under that category, in rank order, as a
 * grid. Until that page has been fetched, the sections of the app's home page are shown.
 */
public class SolutionFragment extends Fragment {

    /**
     * Backs the adapter directly; only the result callback of loadItems changes it, by clearing it
     * and adding the new list.
     */
    private final ArrayList<HomeBeanData> items = new ArrayList<>();
    private HomeDashboard.ItemAdapter adapter;
    private View emptyView;
    /**
     * Stays empty unless langids is non-zero; langids 5 gives "_5", the key under which the cached
     * page is read and fetched.
     */
    private String homeApiTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        Bundle bundle = getArguments();
        // getInt defaults to 0, so a missing or zero langids leaves homeApiTitle empty and
        // refreshFromServer returns at once.
        if (bundle != null && bundle.getInt("langids", 0) != 0) {
            homeApiTitle = "_" + bundle.getInt("langids");
        }
        emptyView = view.findViewById(R.id.no_data_view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new HomeDashboard.ItemAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        // The cached page is shown first so the grid fills without waiting for the network; the
        // server fetch may then trigger a second load.
        loadItems();
        refreshFromServer();
        return view;
    }

    /**
     * The cached string is a JSON object whose "home_page_json" member holds the section list as a
     * string; optString yields an empty string when that member is missing, and new JSONObject
     * throws when the cached text is not JSON.
     */
    private List<HomeBean> parseSections(String homeJson, TypeToken<List<HomeBean>> typeToken) throws Exception {
        return GsonParser.fromJsonAll(new JSONObject(homeJson).optString("home_page_json"), typeToken);
    }

    private void loadItems() {
        Activity activity = getActivity();
        if (activity == null) return;
        BaseUtil.showNoDataProgress(emptyView);
        TaskRunner.getInstance().executeAsync(new SolutionFragmentCallback() {
            @Override
            public ArrayList<HomeBeanData> call() throws Exception {
                List<HomeBean> sections = parseSections(SharedPrefUtil.getHomeListJson(homeApiTitle), new TypeToken<List<HomeBean>>() {
                });
                // An empty or missing page for this category falls back to the app's common home
                // JSON.
                if (sections == null || sections.isEmpty()) {
                    sections = parseSections(SharedPrefUtil.getHomeListJson(), new TypeToken<List<HomeBean>>() {
                    });
                }
                ArrayList<HomeBeanData> result = new ArrayList<>();
                if (sections != null) {
                    // Integer.compare orders by rank without subtraction overflow; the sort is
                    // stable, so ranks 3, 1, 1 keep the two 1s in their JSON order.
                    Collections.sort(sections, (a, b) -> Integer.compare(a.getRank(), b.getRank()));
                    for (HomeBean section : sections) {
                        // A section without a subcategory list adds nothing to the grid.
                        if (section.getSubCategory() == null) continue;
                        Collections.sort(section.getSubCategory(), (a, b) -> Integer.compare(a.getRank(), b.getRank()));
                        for (HomeBeanData item : section.getSubCategory()) {
                            // The image name from JSON is turned into a drawable id on the
                            // background thread, using the activity captured before the task
                            // started.
                            item.setImageRes(SupportUtil.findImageResourceByName(activity, item.getImageResource()));
                            result.add(item);
                        }
                    }
                }
                return result;
            }
        }, result -> {
            items.clear();
            if (result != null) items.addAll(result);
            adapter.notifyDataSetChanged();
            BaseUtil.showNoData(emptyView, items.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void refreshFromServer() {
        // Without a category key there is no page of its own to fetch, so the grid keeps the
        // common sections.
        if (getActivity() == null || homeApiTitle.isEmpty()) return;
        new TaskGetHomePageDataDynamic(getActivity(), homeApiTitle, new Response.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // Success means the new page is in the cache, so it is re-read rather than taken
                // from the response; on failure the cached grid stays as shown.
                loadItems();
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
            }
        }).execute();
    }
}
