/*
 * Tests BaseUtil's no-data view helpers and a few string helpers. The view test builds a container
 * with a progress bar and a text view under the ids the helpers look up. It then checks how
 * visibility switches and how the retry tap behaves.
 */
package com.helper.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.helper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilTest {

    @Test
    public void noDataViewShowsMessageThenRetriesWithProgressOnTap() {
        LinearLayout container = new LinearLayout(RuntimeEnvironment.getApplication());
        ProgressBar progress = new ProgressBar(container.getContext());
        // These ids must match the ones BaseUtil looks up inside the container, or the helpers
        // find no views.
        progress.setId(R.id.player_progressbar);
        TextView text = new TextView(container.getContext());
        text.setId(R.id.tv_no_data);
        container.addView(progress);
        container.addView(text);
        AtomicInteger retries = new AtomicInteger();

        // Shows the message, hides the progress bar and makes the container tappable for a retry.
        BaseUtil.showNoDataRetry(container, retries::incrementAndGet);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        // One tap runs retry once and swaps back to the progress bar.
        container.performClick();
        assertEquals(1, retries.get());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, text.getVisibility());

        BaseUtil.showNoData(container, "Nothing yet", View.VISIBLE);
        assertEquals("Nothing yet", text.getText().toString());
        // After showNoData with a plain message, a tap no longer runs the retry, so the count
        // stays at 1.
        container.performClick();
        assertEquals(1, retries.get());
        BaseUtil.showNoData(container, View.GONE);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void urlsAndServerTimesAreCheckedAndFormatted() {
        assertEquals(true, BaseUtil.isValidUrl("http://127.0.0.1:8080/images/a.png"));
        assertEquals(false, BaseUtil.isValidUrl("images/a.png"));
        // " null " counts as empty: padding and the word null both count.
        assertEquals(true, BaseUtil.isEmptyOrNull(" null "));
        assertEquals("Mar 05, 2021", BaseUtil.getTimeInReadableFormat("2021-03-05 14:30:00", "MMM dd, yyyy"));
        // Text that isn't in the server's date-time form comes back unchanged.
        assertEquals("yesterday", BaseUtil.getTimeInReadableFormat("yesterday", "MMM dd, yyyy"));
        // 3661000 ms is 3661 s, which is 1 hr 1 min 1 sec. Minutes and seconds are padded to two
        // digits.
        assertEquals("1 hr 01 min 01 sec", BaseUtil.getTimeTaken(3_661_000L));
        assertEquals("12,345", BaseUtil.convertNumberUSFormat(12345));
    }
}
