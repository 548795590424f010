/*
 * A touch listener that feeds every touch event to a GestureDetector and turns the results into
 * callbacks. A confirmed single tap calls onClick, which does nothing unless overridden; a double
 * tap calls the abstract onDoubleClick.
 */
package com.ke51.roundtable.vice.view.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnTouchListener{
    private GestureDetector gestureDetector;

    public OnDoubleClickListener(Context context){
        gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClick(e);
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When the subclass does not handle the double tap, the default handling decides
                // the return value.
                boolean listened = onDoubleClick(e);
                if (!listened) {
                    listened = super.onDoubleTap(e);
                }
                return listened;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns whatever the detector reports, which decides whether the view treats the event
        // as consumed.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public void onClick(MotionEvent e) {

    }

    public abstract boolean onDoubleClick(MotionEvent e);

}
