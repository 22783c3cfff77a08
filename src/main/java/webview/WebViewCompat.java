/*
 * Static helpers for WebView features the installed provider may lack. Each feature call checks
 * FeatureRegistry first and throws its unsupported exception if the check fails. Supported calls
 * go through the provider factory, either its statics or an adapter wrapped around one WebView.
 * The current WebView package comes from a delegated API on level 26 and above, and from
 * reflection on older releases.
 */
package webview;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import webviewsupport.FeatureRegistry;
import webviewsupport.ProviderFactory;
import webviewsupport.ProviderFactoryHolder;
import webviewsupport.WebViewPackageApi;
import webviewsupport.WebViewProviderAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public class WebViewCompat {

  private static final Uri wildcardUri = Uri.parse("*");
  private static final Uri emptyUri = Uri.parse("");

  private static WebViewProviderBoundaryInterface createWebViewProvider(WebView webView) {
    // The factory is fetched from the holder on every call, not cached here.
    final ProviderFactory wpf = getProviderFactory();
    return wpf.createWebView(webView);
  }

  public static PackageInfo getCurrentWebViewPackage() {
    // From API level 26 the lookup is delegated and reflection is not used.
    if (android.os.Build.VERSION.SDK_INT >= 26) return WebViewPackageApi.getCurrentWebViewPackage();

    try {
      return fetchLoadedPackageInfo();
    } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException
            | NoSuchMethodException e) {
      // Any reflection failure returns null, so callers must handle a null package.
      return null;
    }
  }

  private static ProviderFactory getProviderFactory() {
    return ProviderFactoryHolder.getFactory();
  }

  // Reads the loaded WebView package through the hidden WebViewFactory API on older releases.
  @SuppressLint("PrivateApi")
  private static PackageInfo fetchLoadedPackageInfo()
          throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException,
          IllegalAccessException {
    Class<?> webviewFactory = Class.forName("android.webkit.WebViewFactory");
    Method getLoadedPackage = webviewFactory.getMethod("getLoadedPackageInfo");
    // The method is static, so invoke takes null as its receiver.
    return (PackageInfo) getLoadedPackage.invoke(null);
  }

  private static WebViewProviderAdapter createAdapter(WebView webView) {
    // Each call wraps a newly created provider in a new adapter, so nothing is shared between
    // calls for the same WebView.
    return new WebViewProviderAdapter(createWebViewProvider(webView));
  }

  public static boolean isMultiProcessEnabled2() {
    if (FeatureRegistry.MULTI_PROCESS.isSupportedByWebView()) {
      return getProviderFactory().getStatics().isMultiProcessEnabled();
    }
    // Throws instead of returning false, so callers should check the feature first if they need a
    // boolean.
    throw FeatureRegistry.getUnsupportedOperationException();
  }

  public static void applyViewFlag(WebView webview, boolean show) {
    if (FeatureRegistry.VIEW_FLAG.isSupportedByWebView()) {
      // Runs only after the feature check passes.
      createAdapter(webview).setViewFlag(show);
    } else {
      throw FeatureRegistry.getUnsupportedOperationException();
    }
  }

}
