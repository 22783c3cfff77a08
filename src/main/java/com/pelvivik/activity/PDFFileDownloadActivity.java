/*
 * Reads the book model from the launching intent, then either hands an existing local file
 * straight to openBook or runs startDownload. startDownload fetches the URL on a TaskRunner
 * worker, through a Retrofit client rooted at the URL's scheme-and-host prefix. The body is
 * streamed into a sibling .part file and renamed into place only after the copy finishes, so a
 * download that stops midway leaves nothing at the final name for onCreate to find. Progress
 * events are posted back to the UI thread. The completion callback either opens the book or shows
 * the retry button, which reruns startDownload.
 */
package com.pelvivik.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.config.config.RetrofitGenerator;
import com.config.network.download.DownloadProgressCallback;
import com.helper.task.TaskRunner;
import com.midanix.AdsAppCompactActivity;
import com.midanix.AdsSDK;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.model.PDFModel;
import com.pelvivik.network.FileDownloadService;
import com.pelvivik.template.PDFThemeManager;
import com.pelvivik.util.PDFDbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads a book's PDF into the download folder, showing its progress, then opens it; a book
 * already downloaded opens at once.
 */
public class PDFFileDownloadActivity extends AdsAppCompactActivity {

    private PDFModel model;
    private ProgressBar pbDownload;
    private TextView tvStatus;
    private Button btnRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PDFThemeManager.get(this).getActivityFileDownload());
        model = (PDFModel) getIntent().getSerializableExtra(PDFViewer.EXTRA_MODEL);
        pbDownload = findViewById(R.id.pb_download);
        tvStatus = findViewById(R.id.tv_status);
        btnRetry = findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(v -> startDownload());
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(model.getTitle());
        // The banner is shown only when the caller asked for ads and the ads SDK instance exists.
        if (getIntent().getBooleanExtra(PDFViewer.EXTRA_SHOW_ADS, false) && AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView((RelativeLayout) findViewById(R.id.ll_ad), this);
        }
        // A file already at the download path counts as downloaded, so it opens with no network
        // call.
        File file = getFile();
        if (file.exists()) {
            openBook(file);
        } else {
            startDownload();
        }
    }

    private File getFile() {
        return new File(PDFViewer.getDownloadFolder(this), model.getFileName());
    }

    private void startDownload() {
        btnRetry.setVisibility(View.GONE);
        tvStatus.setText(R.string.pdf_downloading);
        // Turns bytes into a percentage, e.g. 3,000,000 of 12,000,000 bytes gives
        // 100*3,000,000/12,000,000 = 25. When the length is unknown or 0, the bar is left as it
        // is.
        DownloadProgressCallback progress = (bytesRead, contentLength, done) -> runOnUiThread(() -> {
            if (contentLength > 0) pbDownload.setProgress((int) (100 * bytesRead / contentLength));
        });
        // Computed once and shared by the worker and the completion callback, so both refer to the
        // same path.
        File file = getFile();
        TaskRunner.getInstance().executeAsync(() -> {
            // The client's base is the URL's prefix (see baseUrl), and the full URL is passed
            // again to the dynamic-URL call.
            FileDownloadService service = RetrofitGenerator.getClient(baseUrl(model.getDownloadUrl()),
                    PDFViewer.getHeaderAuth(this), PDFViewer.getHeaderAuthEnc(this), progress, false).create(FileDownloadService.class);
            Response<ResponseBody> response = service.downloadFileWithDynamicUrlAsync(model.getDownloadUrl()).execute();
            // An error status or an empty body returns false, which the completion callback treats
            // as a failure.
            if (!response.isSuccessful() || response.body() == null) return false;
            // Creates the download folder if it is missing.
            file.getParentFile().mkdirs();
            // Bytes go to the .part file first; the final name appears only through the rename
            // below.
            File part = new File(file.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
            }
            // The task's result is whether the rename succeeded.
            return part.renameTo(file);
        }, done -> {
            // If the activity is closing, its views are not touched.
            if (isFinishing()) return;
            // A null result and false both lead to the failure state with the retry button.
            if (done != null && done) {
                openBook(file);
            } else {
                tvStatus.setText(R.string.pdf_download_failed);
                btnRetry.setVisibility(View.VISIBLE);
            }
        });
    }

    private static String baseUrl(String url) {
        return url.substring(0, url.indexOf('/', url.indexOf("//") + 2) + 1);
    }

    /**
     * A stored row with the same id and title wins, which keeps its saved page and stats.
     * Otherwise the file's Uri is recorded and the model is saved as a new row. finish() then
     * removes this screen from the back stack.
     */
    private void openBook(File file) {
        PDFDbHelper db = PDFDbHelper.getInstance(this);
        PDFModel saved = db.getBook(model.getId(), model.getTitle());
        if (saved != null) {
            model = saved;
        } else {
            model.setFilePath(Uri.fromFile(file).toString());
            db.saveBook(model);
        }
        PDFViewer.openPdfViewerFromHistory(this, model);
        finish();
    }
}
