// Stand-in for com.github.chrisbanes.photoview.OnSingleFlingListener (the PhotoView library), which no
// registry here serves.
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

/**
 * Told of a one-finger fling on a PhotoView.
 */
public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
