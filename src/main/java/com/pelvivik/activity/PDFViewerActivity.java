/*
 * onCreate opens the file named by the model's Uri, records stats and history, then shows the page
 * saved in the model. openDocument tries PdfRenderer first. If that throws anything, it counts
 * page objects in the raw bytes instead and leaves renderer null, so showPage then updates only
 * the page label. Every page change writes the new position back through UpdatePagePosition and
 * rebuilds the options menu, so the bookmark item follows the current page. The renderer lives as
 * long as the activity and is closed in onDestroy.
 */
package com.pelvivik.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.helper.callback.Response;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.model.PDFModel;
import com.pelvivik.stats.PDFStatsCreator;
import com.pelvivik.task.UpdatePagePosition;
import com.pelvivik.template.PDFThemeManager;
import com.pelvivik.util.PDFDbHelper;
import com.pelvivik.util.PDFDynamicShare;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a book one page at a time, from the page it was left at; pages can be bookmarked and
 * shared. Pages are drawn by the framework's PdfRenderer; where it can't run, the page number
 * stands in for the drawing.
 */
public class PDFViewerActivity extends AppCompatActivity {

    private PDFModel model;
    /**
     * renderer is null when the framework renderer could not open the file. page is the zero-based
     * index now shown, kept from 0 to pageCount - 1 by showPage.
     */
    private PdfRenderer renderer;
    private int pageCount;
    private int page;
    private ImageView ivPage;
    private TextView tvPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_viewer_activity);
        model = (PDFModel) getIntent().getSerializableExtra(PDFViewer.EXTRA_MODEL);
        ivPage = findViewById(R.id.iv_page);
        tvPage = findViewById(R.id.tv_page);
        findViewById(R.id.btn_prev).setOnClickListener(v -> showPage(page - 1));
        findViewById(R.id.btn_next).setOnClickListener(v -> showPage(page + 1));
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(model.getTitle());
        // Any open failure, including a file with zero pages, shows only the error text and skips
        // stats, history and the first page.
        try {
            openDocument(Uri.parse(model.getFilePath()));
        } catch (Exception e) {
            tvPage.setText(R.string.pdf_open_failed);
            return;
        }
        PDFStatsCreator.saveStatsData(this, model);
        PDFViewer.addToHistory(this, model);
        PDFViewer.getInstance().notifyStatsUpdated();
        // showPage ignores a saved position outside the document's range.
        showPage(model.getOpenPagePosition());
    }

    private void openDocument(Uri uri) throws Exception {
        try {
            // The descriptor is opened read-only, and PdfRenderer throws on files it cannot parse.
            renderer = new PdfRenderer(getContentResolver().openFileDescriptor(uri, "r"));
            pageCount = renderer.getPageCount();
        } catch (Throwable e) {
            renderer = null;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                pageCount = countPages(in);
            }
        }
        // Both paths end here, and zero pages from either counts as an open failure.
        if (pageCount == 0) throw new Exception("No pages");
    }

    private static int countPages(InputStream in) throws Exception {
        // ISO-8859-1 maps each byte to exactly one char, so binary content survives and the ASCII
        // keywords can still be matched.
        String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        // The lookahead stops "/Type /Pages" (the page tree) from matching. Text holding
        // /Type/Pages, /Type /Page and /Type /Page counts 2.
        Matcher matcher = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
        int count = 0;
        while (matcher.find()) count++;
        return count;
    }

    private void showPage(int index) {
        // Requests outside the range, such as prev on the first page or next on the last, do
        // nothing.
        if (index < 0 || index >= pageCount) return;
        page = index;
        // The label is one-based, so index 0 of 12 shows as "page 1 of 12".
        tvPage.setText(getString(R.string.pdf_page_of, page + 1, pageCount));
        if (renderer != null) {
            // PdfRenderer allows only one open page at a time, so the page is closed right after
            // rendering.
            PdfRenderer.Page current = renderer.openPage(page);
            // The bitmap is sized to the page and filled white first, so the page is not drawn
            // over a transparent background.
            Bitmap bitmap = Bitmap.createBitmap(current.getWidth(), current.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            current.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            current.close();
            ivPage.setImageBitmap(bitmap);
        }
        // Rebuilds the menu so the bookmark title matches the new page.
        invalidateOptionsMenu();
        // The position is saved with an empty callback; its result is not used here.
        model.setOpenPagePosition(page);
        new UpdatePagePosition(model, status -> {
        }).execute(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(PDFThemeManager.get(this).getViewerMenu(), menu);
        MenuItem bookmark = menu.findItem(R.id.menu_bookmark);
        // The title shows whether the current page already has a bookmark.
        bookmark.setTitle(PDFDbHelper.getInstance(this).isBookmarked(model, page) ? R.string.pdf_tag_bookmarked : R.string.pdf_bookmark);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bookmark) {
            // Adds or removes the bookmark for the current page, then refreshes the title.
            PDFDbHelper.getInstance(this).toggleBookmark(model, page);
            invalidateOptionsMenu();
            return true;
        } else if (item.getItemId() == R.id.menu_share) {
            // This local page is the page's container view and shadows the field; this.page below
            // is the index.
            View page = findViewById(R.id.pdf_page_container);
            // The share gets the container view, a file prefix and the current index; both
            // progress hooks are left empty.
            PDFDynamicShare.share(this, page, "pdf_", model, this.page, new Response.Progress() {
                @Override
                public void onStartProgressBar() {
                }

                @Override
                public void onStopProgressBar() {
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // renderer is null after the byte-scan fallback or a failed open.
        if (renderer != null) renderer.close();
        super.onDestroy();
    }
}
