/*
 * Empty final class with no members; it carries no state or behavior.
 */
package com.config.config;

public final class NoOpConfigMarker {
}
