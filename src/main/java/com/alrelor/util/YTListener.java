/*
 * Declares a nested callback that receives one YTVideoModel per call.
 */
package com.alrelor.util;

import com.alrelor.adapter.YTVideoModel;

public interface YTListener {

    interface OnHistoryListener {
        void onMaintainHistory(YTVideoModel model);
    }

}
