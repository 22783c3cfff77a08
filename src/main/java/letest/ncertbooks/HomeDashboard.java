/*
 * Wires the home screen in onCreate, in an order later steps depend on. The home adapter and swipe
 * helper are built over homeList before the first load fills that list. Each load then rebuilds a
 * flat search list from the non-slider sections. Search filtering works in place on searchResults,
 * which the grid adapter shares. Tabs switch visibility between the two lists and a fragment
 * container, replacing the fragment each time. An update prompt is held until the window has
 * focus.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.callback.NetworkListener;
import com.login.util.LibLoginUIUtil;
import com.norlevan.feature.VersionUpdate;
import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.norlevan.ui.VersionDialog;
import com.norlevan.utility.RemoteModel;
import com.norlevan.utility.Version;
import com.selnezo.swipedrag.SwipeDragHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.fragments.SideMenuFragment;
import letest.ncertbooks.fragments.SolutionFragment;
import letest.ncertbooks.fragments.UserProfileFragment;
import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import news.NewsFragment;
import letest.ncertbooks.tasks.TaskGetHomePageDataCommon;
import letest.ncertbooks.utils.AppBaseUtil;
import letest.ncertbooks.utils.CardSlider;
import letest.ncertbooks.utils.ClassesUtil;
import letest.ncertbooks.utils.DefaultTaskGetHomePageData;
import letest.ncertbooks.utils.HomeDesignUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The home screen. Its home list is built from the cached home JSON (sections of categories and
 * the banner slider), refreshed from the server once per start; the bottom bar switches between
 * home, search over the home items, daily updates and the profile; the side menu sits in a drawer.
 * It is the app-features library's callback: it shows the update prompt and, once the remote
 * features are in, the rating.
 */
public class HomeDashboard extends BaseNavigationActivity implements View.OnClickListener, VersionCallback, RemoteCallback {

    /**
     * Positions follow the four bottom buttons in order; selectTab treats every position from
     * TAB_UPDATES on as a fragment tab.
     */
    private static final int TAB_HOME = 0, TAB_SEARCH = 1, TAB_UPDATES = 2, TAB_PROFILE = 3;
    /**
     * Filled by the home data task and shared by reference with homeAdapter and swipeDragHelper,
     * so all three see the same sections.
     */
    private final ArrayList<HomeBean> homeList = new ArrayList<>();
    /**
     * Every category from the non-slider sections, rebuilt after each home load; the search draws
     * only from this list.
     */
    private final ArrayList<HomeBeanData> searchItems = new ArrayList<>();
    /**
     * Owned by searchAdapter by reference, so filterSearch changes it in place and then notifies.
     */
    private final ArrayList<HomeBeanData> searchResults = new ArrayList<>();
    private RecyclerView rvHome;
    private RecyclerView rvSearch;
    private View container;
    private HomeAdapter homeAdapter;
    private ItemAdapter searchAdapter;
    private SwipeDragHelper swipeDragHelper;
    private HomeDesignUtil homeDesignUtil;
    /**
     * An update prompt waiting for window focus; null when none waits.
     */
    private VersionDialog pendingVersionDialog;

    /**
     * The fragment that shows a home page of categories: the caller gives its arguments (langids,
     * type, tab_selected, tag_download).
     */
    public static Fragment createHomeFragment() {
        return new SolutionFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_dashboard);
        rvHome = findViewById(R.id.rvListV);
        rvSearch = findViewById(R.id.rvListH);
        container = findViewById(R.id.home_container);

        homeDesignUtil = new HomeDesignUtil(this, 4);
        homeDesignUtil.setTitle(getString(R.string.app_name));
        homeDesignUtil.setDrawerClickListener(v -> ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START));
        homeDesignUtil.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterSearch(newText);
                return true;
            }
        });
        // Each bottom button goes through onClick, which maps it to its tab.
        for (int id : new int[]{R.id.tv_button1, R.id.tv_button2, R.id.tv_button3, R.id.tv_button4}) {
            findViewById(id).setOnClickListener(this);
        }

        homeAdapter = new HomeAdapter(this, homeList);
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        rvHome.setAdapter(homeAdapter);
        // Built over the same list and adapter, so swipes and drags change homeList directly. It
        // must exist before loadHomeList, which hands it to the load task.
        swipeDragHelper = new SwipeDragHelper(this, homeList, homeAdapter);
        new ItemTouchHelper(swipeDragHelper).attachToRecyclerView(rvHome);

        searchAdapter = new ItemAdapter(this, searchResults);
        rvSearch.setLayoutManager(new GridLayoutManager(this, 3));
        rvSearch.setAdapter(searchAdapter);

        getSupportFragmentManager().beginTransaction().replace(R.id.nav_view, new SideMenuFragment()).commit();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.banner_container), this, "home_page");
        // The home tab shows first. The cached list loads at once, and loadHomeList runs again if
        // the server refresh succeeds.
        selectTab(TAB_HOME);
        loadHomeList();
        refreshHomeFromServer();
        SupportUtil.handleNotification(this);
        SupportUtil.handleNotification(this, getIntent().getStringExtra("json_data"));
        McqApplication.getInstance2().initFeatures(this);
        AppBaseUtil.getInstance().requestNotificationPermission(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation.
        new LibLoginUIUtil(this).bindCardStickyHomePageStatus();
    }

    @Override
    public void showVersionDialog(boolean isAvailable, Version version) {
        if (isAvailable) {
            // The prompt is forced when the version's notification type is the force type. It is
            // kept pending and shown now only if the window already has focus.
            pendingVersionDialog = VersionDialog.newInstance(this, version.getNotificationType() == VersionUpdate.NOTIFICATION_TYPE_FORCE, version.getUiModel());
            showPendingVersionDialog();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A prompt that arrived while the window had no focus shows on the next focus gain.
        showPendingVersionDialog();
    }

    /**
     * The update prompt shows over the focused window only, so it waits for the focus.
     */
    private void showPendingVersionDialog() {
        if (pendingVersionDialog != null && hasWindowFocus()) {
            pendingVersionDialog.show();
            // Cleared after showing so a later focus change does not open it again.
            pendingVersionDialog = null;
        }
    }

    @Override
    public void onComplete(String rawJsonData, RemoteModel data) {
        // The rating prompt follows each completed remote load.
        McqApplication.getInstance2().getAppsFeature(this).showRatingDialog();
    }

    /**
     * A failed remote load does nothing, so no rating prompt appears.
     */
    @Override
    public void onError(String error) {
    }

    private void loadHomeList() {
        DefaultTaskGetHomePageData task = new DefaultTaskGetHomePageData(this, swipeDragHelper, homeList, rvHome, homeAdapter);
        // Runs after each load, including the reload after a server refresh, so search always
        // covers the current sections.
        task.setCallback(isLoaded -> {
            searchItems.clear();
            for (HomeBean section : homeList) {
                // Slider rows hold banners, not categories, so they are left out; sections without
                // a sub-category list add nothing.
                if (section.getItemType() != CardSlider.ITEM_TYPE_SLIDER && section.getSubCategory() != null) {
                    searchItems.addAll(section.getSubCategory());
                }
            }
            // Resets the search grid to every category, whatever query the search box holds.
            filterSearch("");
        });
        task.execute();
    }

    private void refreshHomeFromServer() {
        new TaskGetHomePageDataCommon(this, new Response.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // Reloads from the refreshed data. Failure and retry leave the cached list on
                // screen.
                loadHomeList();
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
            }
        }).execute();
    }

    private void filterSearch(String query) {
        searchResults.clear();
        for (HomeBeanData item : searchItems) {
            // The match is case-insensitive, so query "sci" keeps "Science Book". An empty or null
            // query keeps everything, and an item with a null title is kept only then.
            if (TextUtils.isEmpty(query) || (item.getTitle() != null && item.getTitle().toLowerCase().contains(query.toLowerCase()))) {
                searchResults.add(item);
            }
        }
        searchAdapter.notifyDataSetChanged();
    }

    private void selectTab(int position) {
        homeDesignUtil.setSelection(position);
        rvHome.setVisibility(position == TAB_HOME ? View.VISIBLE : View.GONE);
        rvSearch.setVisibility(position == TAB_SEARCH ? View.VISIBLE : View.GONE);
        // Both the updates and profile tabs use the shared container, so it is visible for either.
        container.setVisibility(position >= TAB_UPDATES ? View.VISIBLE : View.GONE);
        if (position == TAB_UPDATES) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.daily_updates));
            // The daily update categories go to the fragment as one string, with bookmarks off.
            bundle.putString("cat_id", SupportUtil.getDailyUpdateIds());
            bundle.putInt("isbookmark", 0);
            Fragment fragment = new NewsFragment();
            fragment.setArguments(bundle);
            // A new fragment replaces the old one on every tap of this tab, so its state is not
            // kept between switches.
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
        } else if (position == TAB_PROFILE) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, UserProfileFragment.createDefault()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_button1) selectTab(TAB_HOME);
        else if (id == R.id.tv_button2) selectTab(TAB_SEARCH);
        else if (id == R.id.tv_button3) selectTab(TAB_UPDATES);
        else if (id == R.id.tv_button4) selectTab(TAB_PROFILE);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first; only a closed drawer lets the screen go back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Home sections: the banner slider row (item type 2) and titled grids of categories.
     */
    static class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Activity activity;
        private final List<HomeBean> sections;

        HomeAdapter(Activity activity, List<HomeBean> sections) {
            this.activity = activity;
            this.sections = sections;
        }

        @Override
        public int getItemViewType(int position) {
            // Every non-slider section maps to type 0, so there are only two holder kinds.
            return sections.get(position).getItemType() == CardSlider.ITEM_TYPE_SLIDER ? CardSlider.ITEM_TYPE_SLIDER : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == CardSlider.ITEM_TYPE_SLIDER) {
                return new CardSlider(inflater.inflate(R.layout.item_home_slider, parent, false));
            }
            return new SectionHolder(inflater.inflate(R.layout.item_home_section, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CardSlider) {
                ((CardSlider) holder).updateSlider(activity);
            } else {
                SectionHolder section = (SectionHolder) holder;
                section.title.setText(sections.get(position).getTitle());
                // A fresh grid adapter is set on each bind, so a recycled holder never shows
                // another section's categories.
                section.items.setAdapter(new ItemAdapter(activity, sections.get(position).getSubCategory()));
            }
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        static class SectionHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final RecyclerView items;

            SectionHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_title);
                items = itemView.findViewById(R.id.recycler_view);
                // Three columns are set once, when the holder is created, not on each bind.
                items.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            }
        }
    }

    /**
     * A grid of home categories; a tap opens the category's screen.
     */
    public static class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
        private final Activity activity;
        private final List<HomeBeanData> items;

        public ItemAdapter(Activity activity, List<HomeBeanData> items) {
            this.activity = activity;
            this.items = items;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            HomeBeanData item = items.get(position);
            holder.title.setText(item.getTitle());
            // A bundled image resource wins over a URL. A URL loads with the default icon as
            // placeholder, and with neither the default icon is shown.
            if (item.getImageRes() != 0) {
                holder.image.setImageResource(item.getImageRes());
            } else if (!TextUtils.isEmpty(item.getImageUrl())) {
                Picasso.get().load(item.getImageUrl()).placeholder(R.drawable.ic_category_default).into(holder.image);
            } else {
                holder.image.setImageResource(R.drawable.ic_category_default);
            }
            // The listener holds the item bound at this position, so a tap opens that category's
            // screen.
            holder.itemView.setOnClickListener(v -> ClassesUtil.openActivity(activity, item));
        }

        @Override
        public int getItemCount() {
            // A section with no sub-category list shows no cells instead of failing.
            return items == null ? 0 : items.size();
        }

        static class ItemHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView title;

            ItemHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imageView);
                title = itemView.findViewById(R.id.title);
            }
        }
    }
}
