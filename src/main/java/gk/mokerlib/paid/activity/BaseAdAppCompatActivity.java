package gk.mokerlib.paid.activity;

import com.midanix.AdsAppCompactActivity;

/**
 * Base of the SDK's screens: the ads SDK's activity (interstitial on back press, native ads
 * released on destroy).
 */
public class BaseAdAppCompatActivity extends AdsAppCompactActivity {
}
