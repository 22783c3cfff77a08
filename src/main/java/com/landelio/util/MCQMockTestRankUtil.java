/*
 * Shows a modal ranking dialog for one test and fills in the user's rank once the server answers.
 * The constructor does the whole job: it builds and shows the dialog first, then asks
 * MCQNetworkUtil for the rank, so the callback finds a dialog to update. The dialog cannot be
 * dismissed by a back press or an outside touch; only its close view hides it.
 */
package com.landelio.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.landelio.R;
import com.landelio.bean.MCQTestRankBean;
import com.landelio.network.MCQNetworkUtil;

import java.util.Locale;

public class MCQMockTestRankUtil {

    private final MCQNetworkUtil networkUtil;
    private Dialog dialog;
    private Activity activity;
    private MCQTestRankBean testRankBean = null;
    private int catId;

    public MCQMockTestRankUtil(Activity activity, int catId, int testId, String title) {
        this.activity = activity;
        this.catId = catId;
        this.networkUtil = MCQNetworkUtil.getInstance(activity);
        checkRanking(title);
        fetchRankFromServer(testId);
    }

    private void checkRanking(String title) {
        try {
            // If any step here throws, the error is only logged and the dialog may never show. In
            // that case a later rank is stored but not displayed.
            dialog = new Dialog(activity, R.style.MCQDialogRanking);
            dialog.setContentView(R.layout.mcq_dlg_test_ranking);
            TextView dlgTvTitle = dialog.findViewById(R.id.dlg_tv_title);
            dlgTvTitle.setText(title);
            dialog.findViewById(R.id.dlg_tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Drops the activity reference once the dialog is closed.
                    activity = null;
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            Logger.d(Logger.getClassPath(getClass(), "checkRanking"), e.toString());
        }
    }

    private void fetchRankFromServer(int testId) {
        // The package name is read now, while activity is still set.
        networkUtil.fetchRankFromServer(catId, testId, activity.getPackageName(), new MCQNetworkUtil.RankCallback() {
            @Override
            public void onRankFetched(MCQTestRankBean rankBean) {
                testRankBean = rankBean;
                // Only a dialog still on screen is updated; a result that arrives after the dialog
                // closes stays in testRankBean and is not shown.
                if (dialog != null && dialog.isShowing()) {
                    updateRanking();
                }
            }

            @Override
            public void onError(Exception ex) {
                Logger.e(ex.getMessage());
            }
        });
    }

    private String getRank() {
        // Formats the value as rank/total with English digits; for example, rank 3 of 120 users
        // gives 3/120.
        String rank = String.format(Locale.ENGLISH, "%d/%d", testRankBean.getUserTestRank(), testRankBean.getTotalCount());
        return rank;
    }

    /**
     * Update the Ranking and show on UI.
     */
    private void updateRanking() {
        if (dialog != null) {
            // Hides the progress view and reveals the rank text in its place.
            dialog.findViewById(R.id.dlg_progress).setVisibility(View.GONE);
            TextView dlgTvRankText = dialog.findViewById(R.id.dlg_tv_rank_text);
            dlgTvRankText.setText(MCQUtil.getValidString("Your Test Rank is :"));
            TextView dlgTvRank = dialog.findViewById(R.id.dlg_tv_rank);
            dlgTvRank.setText(getRank());
            dlgTvRank.setVisibility(View.VISIBLE);
        }
        // Cleared after display so each fetch result is shown once.
        testRankBean = null;
    }
}
