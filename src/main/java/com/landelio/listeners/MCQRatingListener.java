/*
 * Hands the implementer a layout in which to place a rating view.
 */
package com.landelio.listeners;

import android.widget.RelativeLayout;

public interface MCQRatingListener {
    void setRatingView(RelativeLayout layout);
}
