/*
 * An empty final class with no fields, methods or behaviour.
 */
package gk.mokerlib.paid.activity;

public final class PlaceholderActivityThree {
}
