/*
 * Declares an empty class with no fields or methods.
 */
package com.config.util;

public class FCMUtil {
}
