/*
 * Declares three empty annotation types kept only in source, so they change nothing in compiled
 * classes or at runtime.
 */
package com.config.statistics.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StatsInput {

    @Retention(RetentionPolicy.SOURCE)
    @interface StatsType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface LevelType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Version {
    }
}
