/*
 * Declares an empty final class with no state or behavior.
 */
package com.alrelor.slidinguppanel;

public final class SlidingPanelStub
{
}
