/*
 * Receives a list result, a failure or a refresh flag from a list load; onRetry does nothing
 * unless overridden.
 */
package com.landelio.listeners;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

public interface MCQNetworkListListener<T>  {
      void onSuccess(ArrayList<T> list);

      void onFailure(Exception e);

      void onDataRefresh(boolean isRefreshData);

     default void onRetry(NetworkListener.Retry retry){

    }
}
