/*
 * Loads one daily update into a single model instance on a background task. It shows the update
 * when the local read finds it, and otherwise asks the server once before reading again. Showing
 * fills the title, date and web content, syncs the bookmark icon, and records the view in history
 * and article stats. The bookmark and share menu actions work on that same model and do nothing
 * until a title has loaded.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.task.TaskRunner;

import app.db.NcertDatabaseHelper;

import letest.ncertbooks.history.HistoryManager;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.stats.article.ArticleStatsModel;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * One daily update in full (extras id and cat_id): read from the local table, or fetched by id
 * from the server and saved first. It can be bookmarked and shared, and is kept in history.
 */
public class DailyUpdateFullDesActivity extends AdsBaseActivity {

    /**
     * Filled in place by loadDailyUpdateById. Its title stays null until a row is found, and both
     * loadUpdate and the menu read that as "not loaded".
     */
    private final DailyUpdatesModel model = new DailyUpdatesModel();
    private int updateId;
    private int catId;
    private MenuItem bookmarkItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_update_des);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // A missing extra gives 0, which is then looked up and fetched like any other id.
        updateId = getIntent().getIntExtra("id", 0);
        catId = getIntent().getIntExtra("cat_id", 0);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.rl_ad_parent), this, "article_desc");
        loadUpdate(true);
    }

    private void loadUpdate(boolean fetchWhenMissing) {
        TaskRunner.getInstance().executeAsync(() -> {
            NcertDatabaseHelper db = AppManager.requireInstance().getDatabase();
            db.callDBFunction(() -> { db.loadDailyUpdateById(model, updateId); return null; });
            // A row counts as found only when the read set a title.
            return model.getTitle() != null;
        }, found -> {
            if (found) {
                showUpdate();
            } else if (fetchWhenMissing) {
                // The result is handed back on the UI thread before views are touched. Success
                // reads again with fetchWhenMissing false, so a second miss shows no data instead
                // of fetching forever. For example, an id not stored locally is fetched, saved,
                // read again and shown.
                NetworkUtil.fetchDailyUpdatesID(this, updateId, "", (status, message) -> runOnUiThread(() -> {
                    if (status) loadUpdate(false);
                    else showNoData();
                }));
            } else {
                showNoData();
            }
        });
    }

    private void showUpdate() {
        ((TextView) findViewById(R.id.tv_title)).setText(Html.fromHtml(model.getTitle()));
        ((TextView) findViewById(R.id.tv_show_date)).setText(model.getUpdatedAt());
        ((WebView) findViewById(R.id.wv_content)).loadDataWithBaseURL(null, model.getDescription() + "", "text/html", "UTF-8", null);
        // The menu may be built before or after the data arrives, so both paths sync the icon;
        // bookmarkItem is null until the menu exists.
        updateBookmarkIcon();
        // Runs on each successful show, so every opening is counted in history and stats.
        HistoryManager.getInstance(this).addDailyUpdate(model, catId);
        ArticleStatsCreator.saveStatsData(this, new ArticleStatsModel(model.getId(), catId, "content"));
    }

    private void showNoData() {
        // The missing-data message is put in the title view, and the empty content view is hidden.
        findViewById(R.id.wv_content).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.no_data_found);
    }

    private void updateBookmarkIcon() {
        if (bookmarkItem != null) {
            bookmarkItem.setIcon(model.getFav() == 1 ? R.drawable.ic_actionbar_bookmarked_light : R.drawable.ic_actionbar_bookmark_light);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_daily_update, menu);
        bookmarkItem = menu.findItem(R.id.action_bookmark);
        updateBookmarkIcon();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_bookmark && model.getTitle() != null) {
            // Any value other than 1 becomes 1, and 1 becomes 0; the new value is written to the
            // table straight away.
            model.setIsFav(model.getFav() == 1 ? 0 : 1);
            AppManager.requireInstance().getDatabase().setDailyUpdateFav(model.getFav(), model.getId());
            updateBookmarkIcon();
            return true;
        } else if (id == R.id.action_share && model.getTitle() != null) {
            // The title is shared as plain text, with its HTML removed.
            new DynamicUrlCreator(this).shareUpdatesArticleV1(this, model.getId(), catId, Html.fromHtml(model.getTitle()).toString(), false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
