/*
 * Shows the instructions for the mock test held in DataHolder and then starts that test. onCreate
 * reads the test, the category id and title extras, and the database helper, then renders the test
 * description in a WebView. The start button first opens a language dialog. On success, openMcq
 * checks the database for an unfinished attempt and stores it, or null, as DataHolder's temp
 * result. It then launches PaidMCQActivity with the test id, title and category id, and closes
 * this screen.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.helper.callback.Response;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.data.DataHolder;
import gk.mokerlib.paid.dialog.MockerDialogUtil;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.TempResult;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;
import com.landelio.util.WebViewUtil;

import java.util.concurrent.Callable;

public class MockTestInstructionActivity extends BaseAdAppCompatActivity {
    private PaidMockTest paidMockTest;
    private DbHelper dbHelper;
    private int packageInfoId;
    private String packageInfoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SupportUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_mock_test_instruction);
        setupToolBar();
        initDataFromIntent();
        initView();
    }

    private void setupToolBar() {
    }

    private void initDataFromIntent() {
        // The test object comes from the shared DataHolder, not the intent, so it must be set
        // there before this activity starts; if it is null, the start button does nothing.
        paidMockTest = DataHolder.getPaidMockTest();
        packageInfoId = getIntent().getIntExtra("cat_id", 0);
        packageInfoTitle =getIntent().getStringExtra("Title");
        // dbHelper is assigned only when the SDK returns an instance.
        if(MockerPaidSdk.getInstance(this)!=null)
        {
            dbHelper = MockerPaidSdk.getInstance(this).getDBObject();
        }
    }

    private void initView() {
        final WebView webview = findViewById(R.id.web_view);
        // Without a description a toast is shown and the WebView stays empty, but the start button
        // still works.
        if (paidMockTest != null && paidMockTest.getDescription() != null) {
            setDataWebView(webview, paidMockTest.getDescription());
        } else {
            Toast.makeText(this, "Description not available.", Toast.LENGTH_SHORT).show();
        }

        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paidMockTest != null) {
                    // The test opens only from the dialog's onSuccess callback.
                    MockerDialogUtil.openDialogLanguageChange(MockTestInstructionActivity.this, paidMockTest.getLanguageData(), true, new Response.Status<Boolean>() {
                        @Override
                        public void onSuccess(Boolean b) {
                            openMcq();
                        }
                    });

                }

            }
        });
        // The back and cancel views are wired only when the layout contains them.
        if (findViewById(R.id.iv_back) != null) {
            findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (findViewById(R.id.cancel_button) != null) {
            findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Runs inside dbHelper.callDBFunction. When the database reports a pending result for this
     * test, the stored result is fetched, updated against the current test and copied into a
     * TempResult. Otherwise null is passed to DataHolder.setTempResult. The MCQ screen is launched
     * in both cases.
     */
    private void openMcq() {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                TempResult tempResult = null;
                if (dbHelper.isPaidGlobalResultPending(paidMockTest.getId())) {
                    PaidResult paidResult = dbHelper.fetchPaidResult(paidMockTest.getId(), true);
                    paidResult = dbHelper.updatePaidResult(paidResult, paidMockTest);
                    tempResult = getResult(paidResult);
                }
                DataHolder.setTempResult(tempResult);
                launchMcqScreen();
                return null;
            }
        });

    }

    /**
     * Copies the resume position, section count, timestamps, time taken and per-question results
     * from the stored result into the holder passed to the MCQ screen.
     */
    private TempResult getResult(PaidResult paidResult) {
        TempResult tempResult = new TempResult();
        tempResult.setLastQuePos(paidResult.getLastQuePos());
        tempResult.setLastSectionPos(paidResult.getLastSectionPos());
        tempResult.setMockId(paidResult.getMockId());
        tempResult.setId(paidResult.getId());
        tempResult.setEndTimeStamp(paidResult.getEndTimeStamp());
        tempResult.setSectionCount(paidResult.getSectionCount());
        tempResult.setStartTimeStamp(paidResult.getStartTimeStamp());
        tempResult.setTimeTaken(paidResult.getTimeTaken());
        tempResult.setPaidMockTestResults(paidResult.getPaidMockTestResults());
        return tempResult;
    }

    /**
     * finish removes the instruction screen, so backing out of the test does not return here.
     */
    private void launchMcqScreen() {
        Intent intent = new Intent(MockTestInstructionActivity.this, PaidMCQActivity.class);
        intent.putExtra("data", paidMockTest.getId());
        intent.putExtra("Title", packageInfoTitle);
        intent.putExtra("cat_id", packageInfoId);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The toolbar's home button behaves like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set data inside webview.
     *
     * @param webview {@link WebView}
     * @param data    data to show inside webView
     */
    public void setDataWebView(final WebView webview, final String data) {
        webview.setBackgroundColor(Color.TRANSPARENT);
        WebViewUtil.setDataWebView(webview, data, SupportUtil.getColor(webview.getContext(), R.color.themeTextColor),
                SupportUtil.getColor(webview.getContext(), R.color.themeWindowBackground));
    }
}
