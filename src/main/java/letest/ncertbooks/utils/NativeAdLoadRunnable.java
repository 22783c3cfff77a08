/*
 * Runnable that puts a native ad into a container: run inflates layoutRes into relativeLayout
 * through SupportUtil.createNativeAd, then passes the resulting holder, the activity and the
 * small-size flag to NativeAdsUIUtil.bindUnifiedNativeAd.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.midanix.nativead.NativeAdsUIUtil;

class NativeAdLoadRunnable implements Runnable {
         final RelativeLayout relativeLayout;

         final Activity activity;

         final int layoutRes;

         final boolean isSmall;

NativeAdLoadRunnable(RelativeLayout relativeLayout, Activity activity, int layoutRes, boolean isSmall) {
            this.relativeLayout = relativeLayout;
            this.activity = activity;
            this.layoutRes = layoutRes;
            this.isSmall = isSmall;
        }

        @Override
        public void run() {
            RelativeLayout layout = this.relativeLayout;
            // A null container skips the inflate and the binding entirely.
            if (layout != null) {
                NativeAdsUIUtil.bindUnifiedNativeAd(this.activity, SupportUtil.createNativeAd(layout, this.layoutRes), this.isSmall);
            }
        }
    }
