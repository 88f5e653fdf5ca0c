/*
 * Sends every touch event to a scale detector first, and to the base GestureDetector only when no
 * two-finger scale is running, so pinching does not also pan. It tracks whether a finger is down
 * and whether a scale happened. It also forwards each ACTION_UP to the listener's onUp. After a
 * lift, a main-looper handler clears the scaling flag 100 ms later, and the next ACTION_DOWN
 * cancels any reset still pending.
 */
package com.belteno.alaska.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewGestureDetector extends GestureDetector
{
    // region class members
    private FolioViewGestureListener _gestureListener;
    /**
     * Shares the listener with the base detector and sees every event before it does.
     */
    private FolioViewScaleGestureDetector _scaleGestureDetector;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, unless a caller overrides it through
     * the setter.
     */
    private boolean _dpsHandlingPointer;
    private boolean _isScaling;

    // a single handler, so that removeCallbacks can cancel a reset posted earlier
    private final Handler _handler = new Handler(Looper.getMainLooper());
    // endregion

    // region initializers
    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener)
    {
        super(context, listener);

        // The null check comes after super because Java requires the super call to be the first
        // statement.
        if (listener == null)
        {
            throw new IllegalArgumentException("Listener must not be null.");
        }

        _dpsHandlingPointer = false;
        _isScaling = false;

        setIsLongpressEnabled(false);

        _gestureListener = listener;
        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }
    // endregion

    // region Runnables
    private Runnable _resetIsScaling = new Runnable()
    {
        @Override
        public void run()
        {
            // Runs on the main looper 100 ms after an ACTION_UP, unless a newer ACTION_DOWN
            // removed it.
            _isScaling = false;
        }
    };
    // endregion

    // region override methods
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean retVal = false;

        _scaleGestureDetector.onTouchEvent(event);
        // Needs exactly two pointers: with a third finger down during a scale, events fall through
        // to the base detector.
        if (_scaleGestureDetector.isInProgress() && event.getPointerCount() == 2)
        {
            _isScaling = true;
            retVal = true;    // this is required so that scaling with two fingers does not
            // cause the single-finger pan to fire.
        }
        else
        {
            retVal |= super.onTouchEvent(event);
        }

        int eventId = event.getActionMasked();

        if (eventId == MotionEvent.ACTION_DOWN)
        {
            _dpsHandlingPointer = true;
            _isScaling = false;

            // Without this, a reset posted by a lift 50 ms earlier could clear a flag set by a new
            // scale.
            _handler.removeCallbacks(_resetIsScaling);
        }
        else if (eventId == MotionEvent.ACTION_UP)
        {
            retVal |= _gestureListener.onUp(event);
            _dpsHandlingPointer = false;

            // isScaling keeps reporting true for 100 ms after the last finger lifts.
            _handler.postDelayed(_resetIsScaling, 100);
        }
        else if (eventId == MotionEvent.ACTION_CANCEL)
        {
            // No reset is posted here, so a cancelled scale leaves isScaling true until the next
            // ACTION_DOWN.
            _dpsHandlingPointer = false;
        }

        return retVal;
    }
    // endregion

    // region public methods
    public boolean isDpsHandlingPointer()
    {
        return _dpsHandlingPointer;
    }

    public void setDpsHandlingPointer(boolean dpsHandlingPointer)
    {
        _dpsHandlingPointer = dpsHandlingPointer;
    }

    public boolean isScaling()
    {
        return _isScaling;
    }
    // endregion
}
