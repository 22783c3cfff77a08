/*
 * Static shortcut that passes feature-name support checks to FeatureRegistry.
 */
package webview;

import webviewsupport.FeatureRegistry;

public class FeatureChecker {
    public static boolean isFeatureSupported(String feature) {
        return FeatureRegistry.isSupported(feature);
    }
}
