package letest.ncertbooks;

import com.midanix.AdsAppCompactActivity;

/**
 * The app's base for screens that show ads (interstitial on back press through the ads SDK).
 */
public class AdsBaseActivity extends AdsAppCompactActivity {
}
