/*
 * Hosts the home screen: a drawer, four section tiles and a paged quote carousel whose quotes come
 * from the network and are shown from the local database. Each successful network response
 * triggers refreshQuotes, which reloads quotes from the database off the main thread and swaps
 * them into the list the pager adapter was built with. The adapter's load-more callback and the
 * isFirstLoad flag decide whether the next request asks for newer quotes or for quotes whose ids
 * are stored without content. The Next and Previous buttons move the pager by changing
 * currentPosition, which page selection also updates.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.adapter.QuotePagerAdapter;
import app.db.NcertDatabaseHelper;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class MainActivity extends AdsBaseActivity implements NavigationView.OnNavigationItemSelectedListener
        , View.OnClickListener, QuotePagerAdapter.OnLoadMoreListener, NetworkUtil.OnCustomResponse {
    RelativeLayout ncertBooksLayout;
    RelativeLayout englishSolutionLayout;
    RelativeLayout rdSharmaLayout;
    RelativeLayout hcVermaLayout;

    private ViewPager viewPager;
    private ImageView previousButton, nextButton;
    private NcertDatabaseHelper database;
    /**
     * currentPosition mirrors the selected pager page. quoteCount is read from quotes only in
     * init, before any quotes are loaded.
     */
    private int currentPosition = 0, quoteCount = 0;
    /**
     * quotes is the list handed to the pager adapter, and loadedQuotes is filled by the database
     * on a worker thread. Keeping them separate means the adapter's list is only touched in the
     * completion callback.
     */
    private ArrayList<QuoteData> quotes = new ArrayList<>();
    private ArrayList<QuoteData> loadedQuotes = new ArrayList<>();
    /**
     * While true, a successful response leads to one more request for quotes newer than the first
     * stored id. Load-more sets it again.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The database must be assigned before fetchQuotes, whose response handler and
        // refreshQuotes both use it.
        database = AppManager.requireInstance().getDatabase();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        RelativeLayout adSenseLayout = findViewById(R.id.adSense_layout_home);
        SupportUtil.initAds(adSenseLayout, this, "home_page");
        init();
        // The first request passes a fixed large id rather than one read from the database.
        fetchQuotes(999999999);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Asks the network helper for 9 quotes relative to latestId, with this activity as the
     * response callback. When offline it only shows a toast and no response arrives.
     */
    private void fetchQuotes(int latestId) {
        if (AppNetworkStatus.getInstance(this).isOnline()) {
            NetworkUtil.fetchHomeQuotes(9, latestId, this);
            return;
        }
        SupportUtil.customToast(this, "Check Internet connection to Download Files");
    }

    private void init() {
        ncertBooksLayout = findViewById(R.id.ll_ncert_books);
        englishSolutionLayout = findViewById(R.id.ll_ncert_solution);
        rdSharmaLayout = findViewById(R.id.ll_rdsharma);
        hcVermaLayout = findViewById(R.id.ll_hc_verma);
        // Only ncertBooksLayout is null-checked; if it is found, the other tiles, the pager and
        // both buttons are used directly.
        if (ncertBooksLayout != null) {
            ncertBooksLayout.setOnClickListener(this);
            englishSolutionLayout.setOnClickListener(this);
            rdSharmaLayout.setOnClickListener(this);
            hcVermaLayout.setOnClickListener(this);
            viewPager = findViewById(R.id.view_pager);
            previousButton = findViewById(R.id.previous_button);
            nextButton = findViewById(R.id.next_button);
            nextButton.setOnClickListener(this);
            previousButton.setOnClickListener(this);
            QuotePagerAdapter adapter = new QuotePagerAdapter(this, quotes, this);
            viewPager.setAdapter(adapter);
            quoteCount = quotes.size();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    currentPosition = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * Runs database.loadQuotes into loadedQuotes on TaskRunner's background thread. The completion
     * callback replaces the adapter's list with it and calls notifyDataSetChanged. The adapter is
     * checked for null because refreshQuotes runs from onResume and from responses whether or not
     * init set up the pager.
     */
    public void refreshQuotes() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        database.loadQuotes(loadedQuotes);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Clearing before addAll gives a replace rather than an append, so repeated
                // refreshes don't duplicate quotes.
                quotes.clear();
                quotes.addAll(loadedQuotes);
                if (viewPager != null && viewPager.getAdapter() != null) {
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.rateApp:
                SupportUtil.rateUs(this);
                break;
            case R.id.shareApp:
                SupportUtil.share("", this);
                break;
            // The home item calls onBackPressed and then finishes the activity. It then falls
            // through to the super call like the other items.
            case android.R.id.home:
                onBackPressed();
                MainActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer item runs its action and the drawer is always closed afterwards. Ids not listed
     * only close it.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share_app) {
            SupportUtil.share("", this);
        } else if (id == R.id.rate_app) {
            SupportUtil.rateUs(this);
        } else if (id == R.id.about_app) {
            SupportUtil.accountAppOpens(this);
        } else if (id == R.id.show_web) {
            Intent browseIntent = new Intent(this, BrowserActivity.class);
            startActivity(browseIntent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(final View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.next_button:
                // Wraps to the start when currentPosition equals quoteCount.
                if (currentPosition == quoteCount) {
                    currentPosition = 0;
                }
                // Post-increment is applied twice. From position 3 this selects page 3 and then
                // page 4, leaving currentPosition at 5.
                viewPager.setCurrentItem(currentPosition++, true);
                viewPager.setCurrentItem(currentPosition++, true);
                break;
            case R.id.previous_button:
                // At 0 or quoteCount the position is reset to 1 first. From 1 the two
                // post-decrements select page 1 and then page 0, leaving currentPosition at -1.
                if (currentPosition == quoteCount || currentPosition == 0) {
                    currentPosition = 1;
                }
                viewPager.setCurrentItem(currentPosition--, true);
                viewPager.setCurrentItem(currentPosition--, true);
                break;
            // The four tiles differ only in the tag_download and title extras given to
            // ClassesActivity.
            case R.id.ll_ncert_books:
                intent = new Intent(MainActivity.this, ClassesActivity.class);
                intent.putExtra("tag_download", "NCERT Books");
                intent.putExtra("title", getString(R.string.ncert_and_other_books));
                startActivity(intent);
                break;
            case R.id.ll_ncert_solution:
                intent = new Intent(MainActivity.this, ClassesActivity.class);
                intent.putExtra("tag_download", "NCERT Solution English");
                intent.putExtra("title", getString(R.string.ncert_solution_in_english_medium));
                startActivity(intent);
                break;
            case R.id.ll_rdsharma:
                intent = new Intent(MainActivity.this, ClassesActivity.class);
                intent.putExtra("tag_download", "RD SHARMA SOLUTION");
                intent.putExtra("title", getString(R.string.rd_sharma_solution));
                startActivity(intent);
                break;
            case R.id.ll_hc_verma:
                intent = new Intent(MainActivity.this, ClassesActivity.class);
                intent.putExtra("tag_download", "ll_hc_verma_solution");
                intent.putExtra("title", getString(R.string.hc_verma_solution));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so quotes stored while another screen was open appear on
        // return.
        refreshQuotes();
    }

    @Override
    public void onCustomLoadMore() {
        isFirstLoad = true;
        database.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String[] quoteIds = database.getEmptyQuoteIds();
                // When getEmptyQuoteIds returns null, it asks for 9 latest ids and for quotes
                // relative to the first stored id. Otherwise it requests content for the listed
                // ids, with this activity receiving the response.
                if (quoteIds == null) {
                    int latestId = database.getFirstQuoteId();
                    // Passes hashCode() instead of a callback, so no response reaches this
                    // activity from this call.
                    NetworkUtil.fetchHomeLatestIds(9, latestId, hashCode());
                    fetchQuotes(latestId);
                } else {
                    Logger.e("IDS", quoteIds + "");
                    NetworkUtil.fetchHomeArticleArrayId(quoteIds, MainActivity.this);
                }
                return null;
            }
        });

    }

    @Override
    public void onCustomResponse(boolean status, String data) {
        // On the first successful response after launch or load-more, reads the first stored quote
        // id. It then requests the latest ids and 9 quotes relative to that id.
        if (isFirstLoad && status) {

            database.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    final int latestId = database.getFirstQuoteId();
                    NetworkUtil.fetchHomeLatestIds(9, latestId, hashCode());
                    fetchQuotes(latestId);
                    return null;
                }
            });
        }
        // Cleared whatever the status, so one failed first response also skips the follow-up
        // request.
        isFirstLoad = false;
        // Only successful responses reload from the database. A failure leaves the shown quotes
        // unchanged.
        if(status){
            refreshQuotes();
        }
    }
}
