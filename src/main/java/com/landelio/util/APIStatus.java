/*
 * Three states of a request: not started, running and completed.
 */
package com.landelio.util;

public enum APIStatus {
    NOT_STARTED,
    RUNNING,
    COMPLETED;
}
