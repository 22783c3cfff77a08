/*
 * Lists books from PDFDbHelper and lets a row be opened in the viewer or deleted. Subclasses
 * reshape the screen by overriding its protected hooks (title, row layout, page mode, loading and
 * deletion), which onCreate reads once. The adapter is given this same list object, so removals
 * made here are what it displays.
 */
package com.pelvivik.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.adapter.PDFListAdapter;
import com.pelvivik.model.PDFModel;
import com.pelvivik.template.PDFThemeManager;
import com.pelvivik.util.PDFDbHelper;

import java.io.File;
import java.util.List;

/**
 * The downloaded books whose file is still in the download folder; a book can be opened or
 * deleted.
 */
public class PDFDownloadedListActivity extends AppCompatActivity {

    protected List<PDFModel> list;
    protected PDFListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PDFThemeManager theme = PDFThemeManager.get(this);
        // Both screens use this layout, which must hold recycler_view and tv_no_data.
        setContentView(theme.getActivityBookmark());
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(getTitleText());
        // Loaded on the main thread before the adapter exists.
        list = loadList();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        theme.addItemDecoration(recyclerView);
        recyclerView.setAdapter(adapter = new PDFListAdapter(list, getItemLayout(theme), isPageList(), new Response.OnListClickListener<PDFModel>() {
            @Override
            public void onItemClicked(View view, PDFModel item) {
                PDFViewer.openPdfViewerFromHistory(view.getContext(), item);
            }

            @Override
            public void onDeleteClicked(View view, int position, PDFModel item) {
                delete(item);
                // The list must change after delete() and before notifyItemRemoved, which expects
                // the data to be updated already.
                list.remove(position);
                adapter.notifyItemRemoved(position);
                updateEmptyView();
            }

            @Override
            public void onUpdateListItem(View view, int position, PDFModel item) {
            }
        }));
        updateEmptyView();
    }

    protected int getTitleText() {
        return R.string.pdf_downloaded;
    }

    protected int getItemLayout(PDFThemeManager theme) {
        return theme.getCardDownload();
    }

    protected boolean isPageList() {
        return false;
    }

    protected List<PDFModel> loadList() {
        List<PDFModel> books = PDFDbHelper.getInstance(this).getBooks();
        // String.valueOf turns a null file name into "null", so such a book is dropped unless a
        // file of that name exists. Books without a file are only hidden here; their database rows
        // stay.
        books.removeIf(book -> !new File(PDFViewer.getDownloadFolder(this), String.valueOf(book.getFileName())).exists());
        return books;
    }

    protected void delete(PDFModel item) {
        // The file goes before the database row, and File.delete's result is ignored.
        new File(PDFViewer.getDownloadFolder(this), item.getFileName()).delete();
        PDFDbHelper.getInstance(this).deleteBook(item);
    }

    private void updateEmptyView() {
        findViewById(R.id.tv_no_data).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
