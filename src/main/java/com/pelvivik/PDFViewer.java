/*
 * Acts as the entry point of the PDF module. Static methods store per-device settings in
 * PDFSupportPref (download folder, two header values) and launch the module's screens; the viewer
 * and download screens receive a PDFModel under EXTRA_MODEL. The singleton holds in-memory
 * configuration, set through setters that return this, plus the statistics listeners; none of it
 * is persisted. addToHistory writes an opened book into the shared history database through
 * TaskRunner.
 */
package com.pelvivik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.config.config.ConfigPreferences;
import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.helper.util.GsonParser;
import com.pelvivik.activity.PDFBookmarkActivity;
import com.pelvivik.activity.PDFDownloadedListActivity;
import com.pelvivik.activity.PDFFileDownloadActivity;
import com.pelvivik.activity.PDFViewerActivity;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFCallback;
import com.pelvivik.util.PDFSupportPref;

import historycore.BaseHistoryManager;
import historycore.HistoryDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the PDF module: its settings, and the screens that download, show, list and
 * bookmark books.
 */
public class PDFViewer {

    /**
     * Intent extra keys read by the launched screens; because the model travels as an extra,
     * PDFModel has to be Parcelable or Serializable.
     */
    public static final String EXTRA_MODEL = "pdf_model";
    public static final String EXTRA_SHOW_ADS = "pdf_show_ads";
    /**
     * Preference keys under PDFSupportPref, private so that only these static methods change them.
     */
    private static final String DOWNLOAD_DIRECTORY = "download_directory";
    private static final String HEADER_AUTH = "header_auth";
    private static final String HEADER_AUTH_ENC = "header_auth_enc";

    private static PDFViewer instance;
    private boolean enableViewCount;
    private int maxCountHistoryOldRecords;
    private boolean debugModeEnabled;
    private String fileProvider;
    private final List<PDFCallback.StatsListener> statsListeners = new ArrayList<>();
    private PDFCallback.DynamicShare dynamicShareListener;
    private PDFCallback.RecentUpdateListener recentUpdateListener;

    public static PDFViewer getInstance() {
        if (instance == null) {
            instance = new PDFViewer();
        }
        return instance;
    }

    public static void setDownloadDirectory(Context context, String directory) {
        PDFSupportPref.setString(context, DOWNLOAD_DIRECTORY, directory);
    }

    public static void setHeaderAuth(Context context, String auth) {
        PDFSupportPref.setString(context, HEADER_AUTH, auth);
    }

    public static void setHeaderAuthEnc(Context context, String authEnc) {
        PDFSupportPref.setString(context, HEADER_AUTH_ENC, authEnc);
    }

    public static String getHeaderAuth(Context context) {
        return PDFSupportPref.getString(context, HEADER_AUTH);
    }

    public static String getHeaderAuthEnc(Context context) {
        return PDFSupportPref.getString(context, HEADER_AUTH_ENC);
    }

    public static File getDownloadFolder(Context context) {
        String directory = PDFSupportPref.getString(context, DOWNLOAD_DIRECTORY);
        // Always sits under the external storage root; an unset or empty directory falls back to
        // "PDF_DOWNLOADS", while "Books" gives the Books folder at that root.
        return new File(Environment.getExternalStorageDirectory(), TextUtils.isEmpty(directory) ? "PDF_DOWNLOADS" : directory);
    }

    public static void openPdfDownloadActivity(Activity activity, PDFModel model, boolean isImportant, boolean isShowAds) {
        activity.startActivity(new Intent(activity, PDFFileDownloadActivity.class)
                .putExtra(EXTRA_MODEL, model)
                .putExtra(EXTRA_SHOW_ADS, isShowAds));
    }

    /**
     * The app passes the book's file name, then two addresses: the book's own file URL (or only a
     * base URL) and a base URL; the first full URL is downloaded, a base URL gets the file name.
     */
    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String url, String secondUrl, String isFreeContent, boolean isImportant, boolean isShowAds, int freePaidType, String host) {
        PDFModel model = new PDFModel();
        model.setId(id);
        model.setTitle(title);
        model.setFileName(fileName);
        model.setHost(host);
        // the trail of the screens that led to the book, as the last statistics screen published it
        model.setStatsJson(ConfigPreferences.getConfigLevelStats(activity));
        // For fileName "a.pdf": a secondUrl that starts with http and ends in "a.pdf" is used as
        // is. Otherwise url is taken, and if it does not already end in "a.pdf" the name is
        // appended, so a base ending in "/books/" gives "/books/a.pdf". A null secondUrl also
        // falls back to url.
        String fullUrl = secondUrl != null && secondUrl.startsWith("http") && secondUrl.endsWith(fileName) ? secondUrl : url;
        // A null url with an unusable secondUrl leaves the download URL null; fileName must not be
        // null, since endsWith throws on null.
        if (fullUrl != null && !fullUrl.endsWith(fileName)) {
            fullUrl = fullUrl + fileName;
        }
        model.setDownloadUrl(fullUrl);
        openPdfDownloadActivity(activity, model, isImportant, isShowAds);
    }

    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String url, String secondUrl, boolean isImportant, boolean isShowAds, int freePaidType, String host) {
        // Overload without isFreeContent, which passes null for it.
        openPdfDownloadActivity(activity, id, title, fileName, url, secondUrl, null, isImportant, isShowAds, freePaidType, host);
    }

    public static void openPdfBookmarkActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PDFBookmarkActivity.class));
    }

    public static void openPdfDownloadedListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PDFDownloadedListActivity.class));
    }

    public static void openPdfViewerActivity(Activity activity, int id, String subTitle, String title, Uri uri) {
        PDFModel model = new PDFModel();
        model.setId(id);
        model.setTitle(title);
        model.setSubTitle(subTitle);
        // The viewer gets the Uri as a string in filePath, not as a download URL.
        model.setFilePath(uri.toString());
        activity.startActivity(new Intent(activity, PDFViewerActivity.class).putExtra(EXTRA_MODEL, model));
    }

    /**
     * Keeps an opened book in the app's history, whose row (PDFHistoryViewHolder) opens it again.
     */
    public static void addToHistory(Context context, PDFModel model) {
        HistoryModelResponse response = new HistoryModelResponse();
        response.setId(model.getId());
        response.setTitle(model.getTitle());
        response.setSubTitle(model.getSubTitle());
        // Serialised whole with GsonParser.toJsonAll, so the history row gets back every field,
        // filePath included, when it reopens the book.
        response.setJsonData(GsonParser.toJsonAll(model, PDFModel.class));
        response.setItemType(BaseHistoryManager.TYPE_PDF);
        // The database handle is fetched on the calling thread, and only save runs inside
        // executeAsync, whose true result is ignored.
        HistoryDatabase database = HistoryDatabase.getInstance(context);
        TaskRunner.getInstance().executeAsync(() -> {
            database.save(response);
            return true;
        });
    }

    public static void openPdfViewerFromHistory(Context context, PDFModel model) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer; without it,
        // starting an activity from such a context throws.
        context.startActivity(new Intent(context, PDFViewerActivity.class)
                .putExtra(EXTRA_MODEL, model)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public boolean isEnableViewCount() {
        return enableViewCount;
    }

    /**
     * The setters return this so that configuration calls can chain, for example
     * getInstance().setEnableViewCount(true).setDebugModeEnabled(false).
     */
    public PDFViewer setEnableViewCount(boolean enableViewCount) {
        this.enableViewCount = enableViewCount;
        return this;
    }

    public PDFViewer setMaxCountHistoryOldRecords(int maxCountHistoryOldRecords) {
        this.maxCountHistoryOldRecords = maxCountHistoryOldRecords;
        return this;
    }

    public PDFViewer setDebugModeEnabled(boolean debugModeEnabled) {
        this.debugModeEnabled = debugModeEnabled;
        return this;
    }

    public PDFViewer addStatisticsCallbacks(PDFCallback.StatsListener listener) {
        // Listeners are kept for the life of the process and never removed; adding the same
        // listener twice notifies it twice.
        statsListeners.add(listener);
        return this;
    }

    public void notifyStatsUpdated() {
        // Listeners are called in registration order on the caller's thread.
        for (PDFCallback.StatsListener listener : statsListeners) {
            listener.onStatsUpdated();
        }
    }

    public PDFViewer setFileProvider(Context context, String fileProvider) {
        this.fileProvider = fileProvider;
        return this;
    }

    public String getFileProvider() {
        return fileProvider;
    }

    public PDFViewer setDynamicShareListener(PDFCallback.DynamicShare dynamicShareListener) {
        this.dynamicShareListener = dynamicShareListener;
        return this;
    }

    public PDFCallback.DynamicShare getDynamicShareListener() {
        return dynamicShareListener;
    }

    public PDFCallback.RecentUpdateListener getRecentUpdateListener() {
        return recentUpdateListener;
    }

    public void init(Context context) {
        // Creates the download folder and any missing parents; the boolean result is dropped, so
        // an existing folder and a failed creation both pass silently.
        getDownloadFolder(context).mkdirs();
    }

    public int getTemplate(Context context) {
        // The theme comes from PDFSupportPref, so it is kept per device rather than per instance.
        return PDFSupportPref.getTheme(context);
    }
}
