// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): the activity that shows
// full-screen ads. As no ad is ever filled, it is never started.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
