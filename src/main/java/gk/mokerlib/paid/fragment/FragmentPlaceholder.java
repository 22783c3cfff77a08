/*
 * Empty final class with no members, fields or methods; it holds no state.
 */
package gk.mokerlib.paid.fragment;

public final class FragmentPlaceholder {
}
