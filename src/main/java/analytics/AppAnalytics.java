/*
 * Turns app interactions into Firebase events or user properties through one process-wide
 * instance. Each log method builds a fresh Bundle and adds only the arguments that are not null.
 * Several methods also attach the comma-joined list of open tagged screens, inherited from
 * TagTracker, so an event shows where the user was.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

public class AppAnalytics extends FirebaseTracker {
    /**
     * volatile makes the double-checked locking in getInstance safe, so other threads never see a
     * half-built instance.
     */
    private static volatile AppAnalytics instance = null;
    static Bundle baseParams = new Bundle();

    /**
     * Private, so getInstance is the only way to build the singleton.
     */
    private AppAnalytics(Context context) {
        super(context);
    }

    /**
     * Only the first caller's Context reaches the FirebaseAnalytics setup; later contexts are
     * ignored. The second null check inside the lock stops two threads from both constructing an
     * instance.
     */
    public static AppAnalytics getInstance(Context context) {
        if (instance == null)
            synchronized (AppAnalytics.class) {
                if (instance == null) instance = new AppAnalytics(context);
            }
        return instance;
    }

    public void logChapterButtonClick(String type) {
        Bundle params = new Bundle();
        if (type != null) params.putString("type", type);
        logEvent("chapter_button_click", params);
    }

    public void logChapterClick(String chapterId, String chapterName) {
        Bundle params = new Bundle();
        if (chapterId != null) params.putString("chapter_id", chapterId);
        if (chapterName != null) params.putString("chapter_name", chapterName);
        // getTags never returns null, so the tag entry is always set. It is empty with no tagged
        // screens, and screens tagged Home then Detail give "Home,Detail".
        if (getTags() != null) params.putString("tag", getTags());
        logEvent("chapter_clicked", params);
    }

    public void logClassClick(String categoryName, String tabsTitle, String classId, String className) {
        Bundle params = new Bundle();
        if (categoryName != null) params.putString("category_name", categoryName);
        if (tabsTitle != null) params.putString("tabs_title", tabsTitle);
        if (classId != null) params.putString("class_id", classId);
        if (className != null) params.putString("class_name", className);
        if (getTags() != null) params.putString("tag", getTags());
        logEvent("class_clicked", params);
    }

    public void logClassLangTab(String categoryName, String tabsTitle) {
        Bundle params = new Bundle();
        if (categoryName != null) params.putString("category_name", categoryName);
        if (tabsTitle != null) params.putString("tabs_title", tabsTitle);
        if (getTags() != null) params.putString("tag", getTags());
        logEvent("class_lang_tab", params);
    }

    /**
     * Sets a user property instead of logging an event, so each call replaces the previous value.
     */
    public void logHomeDrawerClick(String value) {
        setUserProperty("home_page_drawer_click", value);
    }

    public void logHomeTabsClick(String value) {
        setUserProperty("home_page_tabs_click", value);
    }

    public void logSubjectClick(String subjectId, String subjectName) {
        Bundle params = new Bundle();
        if (subjectId != null) params.putString("subject_id", subjectId);
        if (subjectName != null) params.putString("subject_name", subjectName);
        if (getTags() != null) params.putString("tag", getTags());
        logEvent("subject_clicked", params);
    }

    /**
     * Unlike logSubjectClick, this event carries no tag list.
     */
    public void logSubjectSearchClick(String subjectId) {
        Bundle params = new Bundle();
        if (subjectId != null) params.putString("subject_id", subjectId);
        logEvent("subject_search_click", params);
    }

    public void logUpdatePageArticleClick(String articleId, String articleTitle) {
        Bundle params = new Bundle();
        if (articleId != null) params.putString("article_id", articleId);
        if (articleTitle != null) params.putString("article_title", articleTitle);
        logEvent("update_page_article_click", params);
    }
}
