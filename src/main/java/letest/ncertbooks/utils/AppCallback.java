/*
 * Callback contracts built on the helper library's Response: a generic home-list listener for item
 * clicks and scroll positions, a stats listener alias, and a callback for loading sub-categories.
 */
package letest.ncertbooks.utils;

import android.view.View;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

public interface AppCallback extends Response {

    interface HomeAdapterListener<T> {
        void onItemClicked(View view, T model);
        void onScrollToPosition(View view, int nextVisiblePosition);
    }

    interface StatsListener extends Response.StatsListener {}

    interface SubCatCallback {
        void onSuccess(ArrayList<ClassModel> subCatgList, ClassModel item);

        void onFailure(Exception e);

        void onDataRefreshFromServer(boolean isUpdated);

        /**
         * Empty default, so implementers may ignore retry handles entirely.
         */
        default void onRetry(NetworkListener.Retry retry) {
        }
    }

}
