/*
 * Integer constants for a statistics content mode, kept only in source.
 */
package com.config.statistics.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatsContentMode {
    int OFFLINE= 1;
    int ONLINE= 2;
}
