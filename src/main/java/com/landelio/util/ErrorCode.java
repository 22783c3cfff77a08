/*
 * Two error code strings held as interface constants.
 */
package com.landelio.util;

public interface ErrorCode {
    String ERROR_101 = "Error-101";
    String ERROR_102 = "Error-102";

}
