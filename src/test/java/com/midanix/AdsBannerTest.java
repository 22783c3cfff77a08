/*
 * Checks that AdsSDK adds a banner to a container only when the ads metadata enables it for the
 * event and the ads switch is on. The test swaps two metadata JSON strings through
 * setAdsAdsMetadata and counts the children placed in a fresh container. A shown banner is a
 * single AdView child; an empty container means no banner.
 */
package com.midanix;

import static com.config.ConfigTestSupport.freshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.midanix.util.AdsPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest {

    /**
     * SEED turns banners on but sets events.home_page to false and gives no ids, so home_page gets
     * no banner.
     */
    private static final String SEED = "{\"app_ads_status\":true,\"ads_type_metatdata\":{\"banner\":{\"status\":true,\"id\":{},\"events\":{\"default\":false,\"home_page\":false}}}}";
    /**
     * SERVER turns on home_page and gives it its own unit id. pdf_view is not in its events map,
     * so that event stays empty.
     */
    private static final String SERVER = "{\"app_ads_status\":true,\"ads_type_metatdata\":{\"banner\":{\"status\":true,\"id\":{\"home_page\":\"unit-home\"},\"events\":{\"home_page\":true}}}}";

    /**
     * A new container on each call makes the child count reflect only that call.
     */
    private RelativeLayout banner(AdsSDK sdk, Activity activity, String event) {
        RelativeLayout container = new RelativeLayout(activity);
        sdk.setAdoptiveBannerAdsOnView(container, activity, event);
        return container;
    }

    @Test
    public void bannerFollowsAdsMetadataAndTheAdsSwitch() throws Exception {
        Application app = freshApp();
        // Seeds a banner id value in the remote config preferences before AdsSDK is constructed.
        app.getSharedPreferences(FirebaseRemoteConfig.PREFS_NAME, 0).edit()
                .putString("letest_ncertbooks_banner_id", "unit-default").commit();
        AdsSDK sdk = new AdsSDK(app, false, app.getPackageName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdsSDK.setAdsAdsMetadata(app, SEED);
        assertEquals(0, banner(sdk, activity, "home_page").getChildCount());

        AdsSDK.setAdsAdsMetadata(app, SERVER);
        RelativeLayout shown = banner(sdk, activity, "home_page");
        assertEquals(1, shown.getChildCount());
        assertTrue(shown.getChildAt(0) instanceof AdView);
        assertEquals(0, banner(sdk, activity, "pdf_view").getChildCount());

        // The switch off wins over metadata that would show the home_page banner.
        AdsPreferences.setAdsEnabled(app, false);
        assertEquals(0, banner(sdk, activity, "home_page").getChildCount());
    }
}
