/*
 * Groups the module's listener interfaces: stats changes, page sharing with the shared Uri and
 * progress hooks, stats data paired with its JSON form, and updates to the recent list.
 */
package com.pelvivik.util;

import android.app.Activity;
import android.net.Uri;

import com.config.statistics.model.StatsLevelsModel;
import com.helper.callback.Response;
import com.pelvivik.model.PDFModel;
import com.pelvivik.stats.PDFStatsModel;

public interface PDFCallback {

    interface StatsListener {
        void onStatsUpdated();
    }

    interface DynamicShare {
        void onSharePDF(Activity activity, PDFModel model, int currentPage, Uri uri, Response.Progress progress);
    }

    interface Statistics {
        void onStatsUpdate(StatsLevelsModel<PDFStatsModel> statsData, String json);
    }

    interface RecentUpdateListener {
        void onRecentPdfViewedUpdated();
    }
}
