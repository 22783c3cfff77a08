/*
 * Generic callback that reports a clicked item together with its position.
 */
package gk.mokerlib.paid.dialog;

public interface AdapterCallback<T> {

    void onItemClick(T data, int position);

}
