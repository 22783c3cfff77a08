/*
 * Callback that the list adapter invokes whenever its last row is bound, to ask for more data.
 */
package com.midanix;

public interface OnCustomLoadMore {
    void onLoadMore();

}
