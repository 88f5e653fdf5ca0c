/*
 * A ScaleGestureDetector that reports pinches to a FolioViewGestureListener, whose onScaleBegin,
 * onScale and onScaleEnd receive them.
 */
package com.belteno.alaska.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * The reader's pinch detector.
 */
public class FolioViewScaleGestureDetector extends ScaleGestureDetector {

    public FolioViewScaleGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);
    }
}
