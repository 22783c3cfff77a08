/*
 * Shows test instructions on a themed screen and lets the user start the test. onCreate gets a
 * ViewModel presenter and initialises it from the intent; initUI, the MCQInstruction.View
 * callback, then sets up the toolbar, renders the presenter's instruction text into a WebView with
 * theme colours, wires the start and back controls, and records category and test statistics.
 * Starting the test passes this activity's statistics to the presenter.
 */
package com.landelio.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.config.statistics.BaseStatsActivity;
import com.config.statistics.model.StatisticsLevel;
import com.landelio.R;
import com.landelio.listeners.MCQInstruction;
import com.landelio.presenter.MCQInstructionPresenter;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.WebViewUtil;

public class MCQInstructionActivity extends BaseStatsActivity implements MCQInstruction.View {

    private MCQInstructionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MCQTemplate.get().setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(MCQTemplate.get().getActivityLayoutInstruction());
        // ViewModelProviders ties the presenter to this activity, so the same instance comes back
        // after a configuration change.
        presenter = ViewModelProviders.of(this).get(MCQInstructionPresenter.class);
        presenter.init(this, getIntent(), "test_property");
    }

    private void setupToolbar() {

        // Layouts with the self-study theme get no toolbar from this method; the others get a
        // themed action bar with an up arrow.
        if (!MCQTemplate.isSelfStudyTheme()) {

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(MCQTemplate.get().getActionBarColor(this));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {

                getSupportActionBar().setTitle("Instruction");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    private void initView() {

        try {

            // All view wiring depends on the layout having web_view, and nothing is bound without
            // it; the cancel and back buttons are each optional, because template layouts may
            // leave them out.
            if (findViewById(R.id.web_view) != null) {

                WebView webViewInstruction = findViewById(R.id.web_view);
                webViewInstruction.setBackgroundColor(Color.TRANSPARENT);
                // The theme's text and window colours are read as strings and passed with the
                // instruction text, so the rendered page matches the app theme.
                String themeTextColor = MCQUtil.getColor(this, R.color.themeTextColor);
                String themeWindowBackground = MCQUtil.getColor(this, R.color.themeWindowBackground);
                WebViewUtil.setDataWebView(webViewInstruction, presenter.getInstruction(), themeTextColor, themeWindowBackground);

                findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes this activity's collected statistics, including the levels added
                        // in initUI, to the presenter when the test is started.
                        presenter.openMcq(getStatistics());
                    }
                });

                if (findViewById(R.id.cancel_button) != null) {

                    findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }

                if (findViewById(R.id.iv_back) != null) {

                    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource anywhere in the block shows an error toast and closes the screen.
            Toast.makeText(this, "Error, please try later.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void initUI() {

        setupToolbar();
        initView();

        // Statistics are recorded only when the presenter has a test property, and the category
        // level is added before the test level.
        if (presenter != null && presenter.getTestProperty() != null) {

            // Example: if the test's category name is empty, the category property's title is used
            // instead; otherwise the test's own category name is used.
            String catTitle = TextUtils.isEmpty(presenter.getTestProperty().getCatName())?presenter.getCategoryProperty().getTitle():presenter.getTestProperty().getCatName();
            addStatistics(new StatisticsLevel(presenter.getCategoryProperty().getSubCatId(), catTitle));
            // The test level is tagged "category" when the test is itself a category, and
            // "content" otherwise.
            addStatistics(new StatisticsLevel(presenter.getTestProperty().getTestId(), presenter.getTestProperty().getTestTitle()), presenter.getTestProperty().isTestCategory() ? "category" : "content");
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
