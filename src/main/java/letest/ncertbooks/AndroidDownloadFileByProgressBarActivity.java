/*
 * Downloads one book's PDF into the NCERTBOOKS_DOWNLOADS folder on external storage, shows the
 * percent done, then opens the file. onCreate reads the intent extras and binds the views, then
 * either asks for storage permission or goes straight to openIfAlreadyDownloaded. The permission
 * callback resumes that same check. A file already on disk opens at once; otherwise initUI builds
 * the URL, wires the download button and may start the download itself. downloadFile streams the
 * response on a TaskRunner background thread and posts progress to the main thread through
 * uiHandler, and its completion callback opens the file or brings the button back.
 */
package letest.ncertbooks;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.db.NcertDatabaseHelper;

import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.util.PDFFileUtil;
import com.pelvivik.util.PdfUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.CheckForSDCard;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class AndroidDownloadFileByProgressBarActivity extends AdsBaseActivity {
    /**
     * Assigned inside the download task, which runs off the main thread, and used there to build
     * and check the output path.
     */
    File downloadDir = null;
    File outputFile = null;
    /**
     * File name inside the download folder, from the "imagename" extra; both the download and the
     * open paths check that it resolves inside that folder before using it.
     */
    String imageName = "";
    int bookId = 0;
    LinearLayout downloadButton;
    LinearLayout progressLayout;
    TextView progressText;
    /**
     * Starts as true, but readIntentExtras replaces it with the "isadvanced" extra (default false)
     * whenever extras exist; true sends openDownloadedPdf to the in-app viewer.
     */
    Boolean isAdvanced = true;
    private String title;
    private String titleSubCat;
    private String tagDownload;
    /**
     * An empty value makes initUI build the URL from the stored base URL, book id and file name.
     */
    private String fileUrl = "";
    private boolean autoDownload;
    /**
     * Bound to the main looper so updateProgress can be called from the download thread and still
     * touch progressText.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The button and the auto-download path both go through here so they share the same
     * connectivity check; when offline only a toast is shown and no download starts.
     */
    private void startDownloadIfOnline() {
        if (AppNetworkStatus.getInstance(this).isOnline()) {
            downloadFile(fileUrl);
        } else {
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
        }
    }
    /**
     * Resolves both paths canonically, which collapses ".." segments, then tests the file path
     * against the folder path plus a separator. The separator stops a sibling such as
     * /x/books2/a.pdf from matching the folder /x/books. The folder itself also fails the test.
     * Canonical resolution may throw IOException.
     */
    private static boolean isInsideFolder(@NonNull File dir, @NonNull File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
    /**
     * Grants read and write on the content URI to each package that has an activity matching the
     * intent with the default category, so the viewer the system picks can open the file.
     */
    private void grantUriPermissionToViewers(@NonNull Context context, @NonNull Intent intent, @NonNull Uri uri) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(
                    resolveInfo.activityInfo.packageName,
                    uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
    /**
     * Shown when no installed activity accepts the PDF view intent.
     */
    private void showPdfReaderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.my_dialog_theme);
        // OK sends the user to get a reader, and Cancel shows the download button again.
        builder.setTitle(getString(R.string.title_no_pdf_reader_available))
                .setMessage(getString(R.string.desc_no_pdf_reader_available))
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SupportUtil.downloadPdfReader(AndroidDownloadFileByProgressBarActivity.this);
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setDownloadButtonHidden(false);
                    }
                });
        builder.create().show();
    }
    /**
     * Reached when no downloaded file exists yet, or when request 1000 returns a result other than
     * OK. For example, bookId 12 and imageName a.pdf give the base URL followed by
     * download-pdf/12/a.pdf.
     */
    private void initUI() {
        final RelativeLayout layout_ads = findViewById(R.id.layout_ads_native);
        SupportUtil.loadNativeAd(this, layout_ads, false, R.layout.layout_native_100);
        setDownloadButtonHidden(false);
        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = AppPreferences.getBaseUrl(AppManager.getInstance()) + "download-pdf/" + bookId + "/" + imageName;
        }
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownloadIfOnline();
            }
        });
        if (autoDownload) {
            startDownloadIfOnline();
        }
    }
    /**
     * An existing file goes straight to the viewer, and errors while opening are only printed;
     * without a file, the download UI is set up.
     */
    private void openIfAlreadyDownloaded() {
        String existingFile = Environment.getExternalStorageDirectory() + "/NCERTBOOKS_DOWNLOADS/" + imageName;
        File pdfFile = new File(existingFile);
        if (pdfFile.exists()) {
            try {
                openDownloadedPdf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            initUI();
        }
    }
    /**
     * Request code 200 is the one onRequestPermissionsResult checks for.
     */
    protected void requestStoragePermissions() {
        final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(permissions, 200);
    }
    void setDownloadButtonHidden(Boolean isHidden) {
        if (isHidden)
            downloadButton.setVisibility(View.GONE);
        else
            downloadButton.setVisibility(View.VISIBLE);
    }
    /**
     * Does nothing if the file is missing or resolves outside the download folder. Before opening,
     * saveDownloadStatus marks the book as downloaded. With isAdvanced the bundled viewer opens
     * the file and the method returns; otherwise a view intent carrying a FileProvider content URI
     * with the PDF type is sent to an outside app.
     */
    void openDownloadedPdf() throws Exception {
        String existingFile = Environment.getExternalStorageDirectory() + "/NCERTBOOKS_DOWNLOADS/" + imageName;
        File pdfFile = new File(existingFile);
        if (pdfFile.exists() && isInsideFolder(new File(Environment.getExternalStorageDirectory(), "NCERTBOOKS_DOWNLOADS"), pdfFile)) {
            saveDownloadStatus();
            if (isAdvanced) {
                PDFViewer.openPdfViewerActivity(this, bookId, titleSubCat, title, PdfUtil.getUriForFile(this, pdfFile));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // Text after the last dot; a name with no dot gives lastIndexOf -1, so the whole name
            // is used.
            String ext = pdfFile.getName().substring(pdfFile.getName().lastIndexOf(".") + 1);
            mime.getMimeTypeFromExtension(ext);
            // FileProvider.getUriForFile throws IllegalArgumentException unless this authority
            // matches a provider the app declares that covers the file's folder.
            final Uri uri = androidx.core.content.FileProvider.getUriForFile(AndroidDownloadFileByProgressBarActivity.this, "provider.example" + getString(R.string.authority_package), pdfFile);
            intent.setDataAndType(uri,"application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Grants are made to each matching package before the launch.
            grantUriPermissionToViewers(this, intent, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                if (isAdvanced) {
                    Uri urifile = Uri.fromFile(pdfFile);
                    if (urifile != null && !TextUtils.isEmpty(urifile.toString())) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(urifile);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    startActivity(intent);
                }
                // The activity closes once a viewer has started, so Back returns to the screen
                // before this one.
                finish();
            } catch (ActivityNotFoundException e) {
                // With no viewer the activity stays open, and the dialog offers to fetch a reader.
                showPdfReaderDialog();
                Toast.makeText(AndroidDownloadFileByProgressBarActivity.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * For request 1000, an OK result closes this screen and any other result shows the download UI
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK)
                finish();
            else
                initUI();
        }
    }
    /**
     * Only fileUrl[0] is used. The file is written on a background thread, and the PDF is opened
     * on completion only if the download succeeded.
     */
    public void downloadFile(final String... fileUrl) {

        // The button is hidden before the task starts, so it cannot be tapped to queue a second
        // download while one runs.
        downloadButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Becomes true only after the whole stream has been copied and both streams closed
                // without an exception.
                boolean success = false;
                File partFile = null;

                try {
                    if (new CheckForSDCard().isSDCardPresent()) {

                        downloadDir = new File(Environment.getExternalStorageDirectory() + "/NCERTBOOKS_DOWNLOADS");
                    }
                    // mkdir creates only the last folder level, and a failure is logged but does
                    // not stop the task.
                    if (!downloadDir.exists()) {
                        if (!downloadDir.mkdir()) {
                            Log.e("Download Task", "Fail to create apkStorage.mkdir");
                        }
                    }
                    outputFile = new File(downloadDir, imageName);
                    // Rejects a name that would resolve outside the folder, such as one containing
                    // "../"; the IOException goes to the catch below.
                    if (!isInsideFolder(downloadDir, outputFile)) {
                        throw new IOException("Invalid file name: " + imageName);
                    }
                    // partFile is set only after the path check, so the cleanup in the catch only
                    // ever deletes a file inside the folder.
                    partFile = outputFile;
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                        Log.e("Download Task", "File Created");
                    }
                    URL url = new URL(fileUrl[0]);
                    HttpURLConnection uRLConnection = (HttpURLConnection) url.openConnection();
                    uRLConnection.connect();

                    int totalSize = uRLConnection.getContentLength();
                    Log.d("File Download", "Lenght of file: " + totalSize);
                    InputStream inputStream = new BufferedInputStream(uRLConnection.getInputStream());
                    OutputStream output = new FileOutputStream(outputFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int i;
                    while ((i = inputStream.read(data)) != -1) {
                        total += i;
                        // Percent is bytes so far times 100 divided by the Content-Length, e.g.
                        // 51200 of 204800 bytes gives 25. total is a long, so total * 100 does not
                        // overflow int on large files.
                        updateProgress(String.valueOf(((int) ((total * 100) / totalSize))));
                        output.write(data, 0, i);
                    }
                    output.flush();
                    output.close();
                    inputStream.close();
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed or partial file is deleted so openIfAlreadyDownloaded will not
                    // later open it as complete.
                    if (partFile != null && partFile.exists()) {
                        partFile.delete();
                    }
                }
                // The download time is recorded whether or not the download succeeded.
                if (AppManager.requireInstance()!=null) {
                    NcertDatabaseHelper database = AppManager.requireInstance().getDatabase();
                    if (database != null) {
                        database.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                database.updatePdfDownloadTime(bookId);
                                return null;
                            }
                        });
                    }
                }
                return success;
            }
        }, new TaskRunner.Callback<Boolean>() {
            // Runs with the task's result; null is treated as failure, which brings the button
            // back so the user can retry.
            @Override
            public void onComplete(Boolean result) {
                if (result == null || !result) {
                    progressLayout.setVisibility(View.GONE);
                    setDownloadButtonHidden(false);
                    Toast.makeText(AndroidDownloadFileByProgressBarActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Opens the file written by a download that finished without error.
                    openDownloadedPdf();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The button is hidden after the open attempt, even if opening threw.
                setDownloadButtonHidden(true);
                Toast.makeText(AndroidDownloadFileByProgressBarActivity.this, "download complete", Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Required extras are a non-zero bookid, a non-empty imagename and a non-empty tag_download.
     * If one is missing, finish is called, but finish only schedules the close, so onCreate
     * carries on with the values read.
     */
    public void readIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bookId = extras.getInt("bookid", 0);
            titleSubCat = extras.getString("title_sub_cat");
            title = extras.getString("title");
            imageName = extras.getString("imagename", "");
            fileUrl = extras.getString("file_url", "");
            isAdvanced = extras.getBoolean("isadvanced", false);
            autoDownload = extras.getBoolean("auto_download", false);
            if (bookId == 0 || imageName == null || imageName.equals(""))
                finish();
            String pdfTag = extras.getString("tag_download", "");
            if (pdfTag.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }
            tagDownload = pdfTag;
        } else
            finish();
    }
    /**
     * Safe to call from any thread because the text update is posted to the main looper; values[0]
     * is the percent string built in downloadFile.
     */
    @SuppressLint("SetTextI18n")
    protected void updateProgress(final String... values) {
        try {
            if (uiHandler != null)
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressText != null)
                            progressText.setText(Integer.parseInt(values[0]) + " % ");
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Records the book as downloaded under its tag through the database helper's callDBFunction.
     */
    void saveDownloadStatus() {
        if (AppManager.requireInstance()!=null) {
            NcertDatabaseHelper database = AppManager.requireInstance().getDatabase();
            if (database != null) {
                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        database.updatePdfDownloadPath(bookId, tagDownload, NcertDatabaseHelper.downloadedStatusCode);
                        return null;
                    }
                });
            }
        }
    }
    /**
     * Must run before initUI or downloadFile, since both use downloadButton and progressLayout.
     */
    void init() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);
        }
        downloadButton = findViewById(R.id.downloadButton);
        progressLayout = findViewById(R.id.progressLayout);
        progressText = findViewById(R.id.progressText);
    }
    /**
     * readIntentExtras runs before the file check because the file path is built from imageName.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_progress_layout);
        RelativeLayout searchLayout = findViewById(R.id.layout_ads);
        SupportUtil.initAds(searchLayout, this);
        readIntentExtras();
        init();
        if (PDFFileUtil.shouldAskPermissions(this)) {
            requestStoragePermissions();
        } else {
            openIfAlreadyDownloaded();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_base, menu);
        return true;
    }
    /**
     * Only request 200 is handled. Refusal closes the screen; a grant moves on to the
     * existing-file check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openIfAlreadyDownloaded();
                } else {
                    finish();
                }
            }
        }
    }
}
