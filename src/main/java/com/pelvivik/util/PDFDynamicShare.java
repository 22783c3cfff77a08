/*
 * Handles PDF share links in both directions. open() checks that a link is marked as a PDF, parses
 * the JSON that came with it into a PDFModel and opens the download screen. share() captures a
 * view as an image and passes the image Uri, model and page number to the share listener
 * registered on PDFViewer. When no listener is registered it only shows a toast.
 */
package com.pelvivik.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.model.PDFModel;

public class PDFDynamicShare {

  public static final String ACTION_TYPE = "action_type";
  public static final String TYPE_PDF = "pdf";

  /**
   * All four conditions must hold. For example, a link with ?action_type=pdf and non-empty JSON
   * passes, while action_type=video fails the equality test.
   */
  public static boolean isValidPdfUrl(Uri uri, String json) {
    return
      uri != null
      && uri.toString().contains(ACTION_TYPE)
      && TYPE_PDF.equals(uri.getQueryParameter(ACTION_TYPE))
      && !TextUtils.isEmpty(json);
  }

  public static void open(
    Activity activity,
    Uri uri,
    String json) {
    // A link that fails the check is ignored silently.
    if (isValidPdfUrl(uri, json)) {
      PDFModel model = GsonParser.fromJsonAll(json, new TypeToken<PDFModel>() {
      });
      PDFViewer.openPdfDownloadActivity(activity, model, false, false);
    }
  }

  /**
   * The progress bar is started here and handed to the listener with the image. This method never
   * stops it itself.
   */
  public static void share(
    Activity activity,
    View captureView,
    String prefix,
    final PDFModel model,
    final int pageNo,
    Response.Progress progress) {
    if (PDFViewer
          .getInstance()
          .getDynamicShareListener() != null) {

      progress.onStartProgressBar();

      Screenshot.takeScreenShot(prefix, captureView,
        new TaskRunner.Callback<Uri>() {
          @Override
          public void onComplete(Uri image) {
            // The listener is fetched again when the screenshot completes rather than reusing the
            // earlier lookup.
            PDFViewer
              .getInstance()
              .getDynamicShareListener()
              .onSharePDF(activity, model, pageNo, image, progress);
          }
        });
    } else {
      BaseUtil.showToast(activity, activity.getString(R.string.error_dynamic_share_message));
    }
  }
}
