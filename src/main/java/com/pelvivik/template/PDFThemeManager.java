/*
 * Picks theme-specific layouts, menus, drawables, strings and color values for the PDF viewer.
 * Each getter builds a PDFTemplateEntity with one value per theme and resolves it through the
 * shared PDFTemplateManager. The first get() reads the saved theme from PDFSupportPref and makes
 * it the template type. Later calls return the same object without reading preferences again, so
 * only setTemplate changes the type after that. The two static checks ask PDFViewer for the
 * template rather than reading this object's type.
 */
package com.pelvivik.template;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.widget.ItemDecorationCardMargin;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.util.PDFSupportPref;

public class PDFThemeManager {

  /**
   * Built once by get(); later contexts are ignored.
   */
  private static PDFThemeManager instance = null;
  /**
   * This is the PDFTemplateManager singleton itself, so a type change made here or anywhere else
   * on that manager affects both classes.
   */
  private final PDFTemplateManager template;

  private PDFThemeManager(Context context) {
    int theme = PDFSupportPref.getTheme(context);
    // Writes the saved theme into the shared manager as a side effect of building this object.
    template = PDFTemplateManager.get().setTemplateType(theme);
  }

  public static PDFThemeManager get(Context context) {
    if (instance == null) {
      synchronized (PDFThemeManager.class) {
        if (instance == null) {
          instance = new PDFThemeManager(context);
        }
      }
    }
    return instance;
  }

  /**
   * True when PDFViewer's template is neither 0 nor 5, and it calls getTemplate twice. For
   * example, 2 gives true and 5 gives false. isApplyTheme below tests the same condition.
   */
  public static boolean isApplyCustomActionBar(Context context) {
    return PDFViewer
        .getInstance()
        .getTemplate(context) != 0 && PDFViewer
        .getInstance()
        .getTemplate(context) != 5;
  }

  public static boolean isApplyTheme(Context context) {
    return
      PDFViewer
        .getInstance()
        .getTemplate(context) != 0
        &&
        PDFViewer
          .getInstance()
          .getTemplate(context) != 5;
  }

  /**
   * Adds the card margin decoration only for type 5 and ignores a null view. RecyclerView keeps
   * every decoration it is given, so calling this twice on one list adds two.
   */
  public void addItemDecoration(RecyclerView view) {
    if (template.getTemplateType() == 5 && view != null) {
      view.addItemDecoration(new ItemDecorationCardMargin(view.getContext()));
    }
  }

  /**
   * Both slots hold the same layout, so the result does not change with the theme.
   */
  public int getActivityBookmark() {
    return template.getLayout(
      PDFTemplateEntity
        .Builder()
        .setSelfStudy(R.layout.pdf_bookmark_activity)
        .setDefault(R.layout.pdf_bookmark_activity));
  }

  /**
   * Only type 5 gets the separate layout; every other type uses the default.
   */
  public int getActivityFileDownload() {
    return template.getLayout(
      PDFTemplateEntity
        .Builder()
        .setSelfStudy(R.layout.pdf_main_downlaod_ss)
        .setDefault(R.layout.pdf_main_downlaod));
  }

  public int getCardBookmark() {
    return template.getLayout(
      PDFTemplateEntity
        .Builder()
        .setDefault(R.layout.pdf_item_bookmark)
        .setMono(R.layout.pdf_item_bookmark_theme1)
        .setDi(R.layout.pdf_item_bookmark_theme2)
        .setTri(R.layout.pdf_item_bookmark_theme3)
        .setQuartz(R.layout.pdf_item_bookmark_theme4)
        .setSelfStudy(R.layout.pdf_item_bookmark_theme_ss));
  }

  /**
   * Types 1 to 4 reuse the bookmark card layouts; only the default and type 5 use download
   * layouts.
   */
  public int getCardDownload() {
    return template.getLayout(
      PDFTemplateEntity
        .Builder()
        .setDefault(R.layout.pdf_item_download)
        .setMono(R.layout.pdf_item_bookmark_theme1)
        .setDi(R.layout.pdf_item_bookmark_theme2)
        .setTri(R.layout.pdf_item_bookmark_theme3)
        .setQuartz(R.layout.pdf_item_bookmark_theme4)
        .setSelfStudy(R.layout.pdf_item_download_theme_ss));
  }

  /**
   * No self-study value is set here, so for type 5 getResource falls back to the default when that
   * slot reads 0.
   */
  public int getDrawableToolbar() {
    return template.getLayout(
      PDFTemplateEntity
        .Builder()
        .setDefault(R.drawable.bg_action_bar_color_primary)
        .setMono(R.drawable.bg_action_bar_gradient)
        .setDi(R.drawable.bg_action_bar_color_primary)
        .setTri(R.drawable.bg_action_bar_color_primary)
        .setQuartz(R.drawable.bg_action_bar_color_primary));
  }

  /**
   * Only a default is given, so themed types also get this array whenever their slots read 0.
   */
  public int getMenuTextColor() {
    return template.getLayout(
      PDFTemplateEntity
        .Builder()
        .setDefault(R.array.colorsMenu));
  }

  /**
   * Types 1 to 4 show the bookmarked tag. The default and, when its slot reads 0, type 5 show the
   * pages tag.
   */
  public int getSlotBookmarkText() {
    return template.getLayout(
      PDFTemplateEntity
        .Builder()
        .setMono(R.string.pdf_tag_bookmarked)
        .setDi(R.string.pdf_tag_bookmarked)
        .setTri(R.string.pdf_tag_bookmarked)
        .setQuartz(R.string.pdf_tag_bookmarked)
        .setDefault(R.string.pdf_tag_pages));
  }

  /**
   * Returns ARGB color values, not resource ids, so callers use them directly. Color.BLACK and
   * Color.WHITE are non-zero, so a themed slot set to either is never replaced by the default.
   */
  public int getToolbarTextColor() {
    return template.getLayout(
      PDFTemplateEntity
        .Builder()
        .setDefault(Color.WHITE)
        .setMono(Color.BLACK)
        .setDi(Color.WHITE)
        .setTri(Color.WHITE)
        .setQuartz(Color.WHITE));
  }

  /**
   * Types 2, 3 and 4 share one menu, so changing that menu affects all three.
   */
  public int getViewerMenu() {
    return template.getLayout(
      PDFTemplateEntity
        .Builder()
        .setDefault(R.menu.pdf_viewer_menu)
        .setMono(R.menu.pdf_viewer_menu_theme1)
        .setDi(R.menu.pdf_viewer_menu_theme2)
        .setTri(R.menu.pdf_viewer_menu_theme2)
        .setQuartz(R.menu.pdf_viewer_menu_theme2));
  }

  /**
   * Types 1 and 2 share one scroll handle; 3 and 4 each have their own.
   */
  public int getViewerScrollBar() {
    return template
      .getLayout(PDFTemplateEntity
        .Builder()
        .setDefault(R.drawable.default_scroll_handle_right)
        .setMono(R.drawable.pdf_scroll_handle_right_theme1)
        .setDi(R.drawable.pdf_scroll_handle_right_theme1)
        .setTri(R.drawable.pdf_scroll_handle_right_theme3)
        .setQuartz(R.drawable.pdf_scroll_handle_right_theme4));
  }

  /**
   * Also raw ARGB values: dark text for the default and types 1 and 2, white for types 3 and 4.
   */
  public int getViewerScrollBarTextColor() {
    return template.getLayout(
      PDFTemplateEntity
        .Builder()
        .setDefault(Color.BLACK)
        .setMono(Color.BLACK)
        .setDi(Color.BLACK)
        .setTri(Color.WHITE)
        .setQuartz(Color.WHITE));
  }

  /**
   * Changes the shared manager, so every later getter here and every other PDFTemplateManager user
   * sees the new type.
   */
  public void setTemplate(int type) {
    template.setTemplateType(type);
  }
}
