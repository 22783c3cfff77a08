/*
 * Starts an endlessly repeating vertical shake on a view: it moves between minus and plus
 * amplitude on Y at a fixed X offset, and reverses direction each cycle.
 */
package com.selnezo.swipedrag.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SDAnimation {

    public void makeMeShake(View v, int duration, int offset, int amplitude) {
        final int start = offset;
        Animation anim = new TranslateAnimation(start, start, -amplitude, amplitude);
        anim.setDuration(duration);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        v.startAnimation(anim);
    }
}
