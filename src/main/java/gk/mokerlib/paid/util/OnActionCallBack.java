/*
 * Callback pair reporting that an action succeeded, or that it failed with the causing exception.
 */
package gk.mokerlib.paid.util;

public interface OnActionCallBack {

    void onSuccess();

    void onFailure(Exception e);

}
