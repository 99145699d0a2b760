/*
 * A GestureDetector fed from onInterceptTouchEvent decides whether the touch stream forms a single
 * tap. Only then is the row under the finger looked up by adapter position and passed to the
 * listener. onTouchEvent stays empty because interception always returns false, so RecyclerView
 * never routes a stream to it.
 */
package com.lanlenex.fabhouse.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a RecyclerView row with the row's view and adapter position; the touch
 * is not consumed, so scrolling and the row's own clicks keep working.
 */
public class MyRecycleViewClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyRecycleViewClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        // onSingleTapUp returning true makes the detector report true for the ACTION_UP that ends
        // a tap. Down, scroll and fling events report false here.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(childView);
            // NO_POSITION shows up while the adapter is changing and the row has no settled
            // position; such taps are dropped.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(childView, position);
            }
        }
        // Returning false leaves the touch to RecyclerView and its children, so this listener only
        // observes.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
