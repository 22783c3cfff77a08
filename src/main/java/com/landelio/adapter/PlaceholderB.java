/*
 * Declares an empty final class with no fields or methods.
 */
package com.landelio.adapter;

public final class PlaceholderB {
}
