/*
 * Follows a book end to end. The test sets a download directory and file provider, then opens the
 * download screen for a PDF served by LocalServer and waits for it to finish. It checks that one
 * file landed in the download folder and opens the viewer from the intent started next. The viewer
 * shows page 1 of 3; a page is bookmarked, the next button turns to page 2, and that page is
 * bookmarked too. The downloaded list then shows one item and the bookmark list shows two.
 */
package com.pelvivik;

import static com.config.ConfigTestSupport.appConfigManager;
import static com.config.ConfigTestSupport.await;
import static com.config.ConfigTestSupport.freshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvivik.activity.PDFBookmarkActivity;
import com.pelvivik.activity.PDFDownloadedListActivity;
import com.pelvivik.activity.PDFFileDownloadActivity;
import com.pelvivik.activity.PDFViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PDFViewerTest {

    @Test
    public void bookIsDownloadedOpenedListedAndAPageBookmarked() throws Exception {
        Application app = freshApp();
        appConfigManager(app);
        PDFViewer.setDownloadDirectory(app, "NCERTBOOKS_DOWNLOADS");
        PDFViewer.getInstance().setFileProvider(app, app.getString(R.string.provider)).init(app);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // LocalServer.start() gives the base URL, and the download path is built under it.
        String base = LocalServer.start() + "download-pdf/";

        // The arguments are passed as they stand; the file URL is base + "12/physics.pdf".
        PDFViewer.openPdfDownloadActivity(from, 12, "Physics", "physics.pdf", base, base + "12/physics.pdf", "", false, false, 0, "translater_host");
        Intent download = shadowOf(from).getNextStartedActivity();
        PDFFileDownloadActivity downloading = Robolectric.buildActivity(PDFFileDownloadActivity.class, download).setup().get();
        await(downloading::isFinishing);
        // list() returns null if the folder was never created, which would fail with
        // NullPointerException here.
        assertTrue(PDFViewer.getDownloadFolder(app).list().length == 1);

        // The viewer intent is taken from the application's queue, not from the download
        // activity's.
        Intent open = shadowOf(app).getNextStartedActivity();
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, open).setup().get();
        assertEquals("Page 1 of 3", ((TextView) viewer.findViewById(R.id.tv_page)).getText().toString());
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.menu_bookmark));
        viewer.findViewById(R.id.btn_next).performClick();
        assertEquals("Page 2 of 3", ((TextView) viewer.findViewById(R.id.tv_page)).getText().toString());
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.menu_bookmark));

        PDFDownloadedListActivity downloaded = Robolectric.buildActivity(PDFDownloadedListActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) downloaded.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        PDFBookmarkActivity bookmarks = Robolectric.buildActivity(PDFBookmarkActivity.class).setup().get();
        // Two bookmarks, one for each page marked above.
        assertEquals(2, ((RecyclerView) bookmarks.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
