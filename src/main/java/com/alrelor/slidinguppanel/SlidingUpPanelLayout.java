/*
 * The panel state is a flag that shows or hides the second child, the drag view. The state starts
 * as EXPANDED, but the visibility is applied only when setPanelState is called. One listener at a
 * time hears each change.
 */
package com.alrelor.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical panel whose lower part (the drag view) is shown expanded or collapsed; listeners hear
 * each change of state.
 */
public class SlidingUpPanelLayout extends LinearLayout {

    public enum PanelState {
        EXPANDED, COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelStateChanged(PanelState newState);
    }

    private PanelState panelState = PanelState.EXPANDED;
    private PanelSlideListener listener;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        // Replaces any earlier listener rather than adding to it.
        this.listener = listener;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        panelState = state;
        // With fewer than two children, only the stored state and the listener are affected.
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(state == PanelState.EXPANDED ? VISIBLE : GONE);
        }
        if (listener != null) {
            // Called on every setPanelState, even when the state has not changed.
            listener.onPanelStateChanged(state);
        }
    }
}
