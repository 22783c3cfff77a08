/*
 * Shows one section's questions with the user's answers. onCreate takes the title and two lists
 * from the intent and stores them in the shared AdvSolutionDataHolderMap under the title. It then
 * adds a SectionResultFragment that receives that title as both "Title" and "sectionName",
 * together with "mock_id". onDestroy removes the entry again, so the holder exists only while the
 * screen does.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.ArrayList;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.fragment.SectionResultFragment;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.AdvSolutionDataHolder;
import gk.mokerlib.paid.util.AdvSolutionDataHolderMap;
import gk.mokerlib.paid.util.SupportUtil;

/**
 * The questions of one section with the user's answers: the lists are handed to
 * SectionResultFragment through AdvSolutionDataHolderMap under the title.
 */
public class SectionResultActivity extends BaseAdAppCompatActivity {

    private String title;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_frame);
        Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        ArrayList<PaidQuestion> paidQuestions = (ArrayList<PaidQuestion>) intent.getSerializableExtra("data");
        ArrayList<PaidMockTestResult> results = (ArrayList<PaidMockTestResult>) intent.getSerializableExtra("_Click_Article");
        // All three extras are required, and missing any one closes the screen with a toast. The
        // return keeps onCreate from storing anything or setting a null title.
        if (title == null || paidQuestions == null || results == null) {
            SupportUtil.showToastCentre(this, "Error, please try again");
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        AdvSolutionDataHolder holder = new AdvSolutionDataHolder();
        holder.setPaidQuestions(paidQuestions);
        holder.setPaidMockTestResults(results);
        // This runs on every creation, not only the first. The previous instance's onDestroy
        // removed the entry, and a restored fragment looks it up again under the same title.
        AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().put(title, holder);
        if (savedInstanceState == null) {
            SectionResultFragment fragment = new SectionResultFragment();
            Bundle args = new Bundle();
            // "mock_id" defaults to 0 when the intent does not carry it.
            args.putInt("mock_id", intent.getIntExtra("mock_id", 0));
            args.putString("Title", title);
            args.putString("sectionName", title);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the holder put in onCreate stops the lists from being kept in the shared map
        // after the screen is gone.
        AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().remove(title);
    }
}
