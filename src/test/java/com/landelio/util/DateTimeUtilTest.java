/*
 * Checks how server timestamps and elapsed milliseconds become display text, including the
 * fallback for text that is not a timestamp.
 */
package com.landelio.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilTest {

    @Test
    public void serverTimeIsShownAsDateAndClockOrNotAvailable() {
        assertEquals("05 Mar 2021 | 02:30 PM", DateTimeUtil.convertServerDateTime2("2021-03-05 14:30:00"));
        assertEquals("Not available", DateTimeUtil.convertServerDateTime2("yesterday"));
        // 90,061,000 ms is 25 h 1 min 1 s, and the expected 01:01:01 leaves the full day out.
        assertEquals("01:01:01", DateTimeUtil.convertTimeTaken2(90_061_000L));
    }
}
