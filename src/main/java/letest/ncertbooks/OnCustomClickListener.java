/*
 * Callback for a custom click that passes a single int, subId.
 */
package letest.ncertbooks;

public interface OnCustomClickListener {
    void onCustomClick(int subId);
}
