/*
 * Holds a log tag for this package, built with WorkManager's prefixing helper.
 */
package app.storage

import androidx.work.Logger

internal val TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
