/*
 * Reuses the downloaded-list screen's setup and click handling, swapping in bookmark rows from
 * PDFDbHelper, a bookmark card layout and the adapter's page-list mode.
 */
package com.pelvivik.activity;

import com.pelvivik.R;
import com.pelvivik.model.PDFModel;
import com.pelvivik.template.PDFThemeManager;
import com.pelvivik.util.PDFDbHelper;

import java.util.List;

/**
 * The bookmarked pages of the downloaded books; a row opens its book at that page.
 */
public class PDFBookmarkActivity extends PDFDownloadedListActivity {

    @Override
    protected int getTitleText() {
        return R.string.pdf_bookmarks;
    }

    @Override
    protected int getItemLayout(PDFThemeManager theme) {
        return theme.getCardBookmark();
    }

    @Override
    protected boolean isPageList() {
        return true;
    }

    @Override
    protected List<PDFModel> loadList() {
        return PDFDbHelper.getInstance(this).getBookmarks();
    }

    @Override
    protected void delete(PDFModel item) {
        // Removal goes through toggleBookmark at the row's saved page; unlike the parent, it
        // deletes no file.
        PDFDbHelper.getInstance(this).toggleBookmark(item, item.getOpenPagePosition());
    }
}
