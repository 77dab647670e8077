/*
 * Moves, scales and rotates an ImageView's image by editing one Matrix in response to touch
 * events. At ACTION_DOWN or ACTION_POINTER_DOWN the current matrix is copied to savedMatrix. Each
 * move then rebuilds the transform from that copy plus the change since the gesture began, so
 * steps do not build on each other. start attaches the listener; reset restores the image and
 * identity matrix and detaches it.
 */
package com.calvofen.angelinphotoeditor;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

//DRAG WITH ONE FINGER, ZOOM AND ROTATE WITH TWO, THROUGH THE IMAGE MATRIX
public class MultiTouch implements View.OnTouchListener {
    private ImageView view;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private int mode = NONE;
    /**
     * Gesture start values: the first finger's point for a drag; the two fingers' midpoint,
     * distance and angle for zoom and rotate.
     */
    private float startX, startY, midX, midY, startDistance, startAngle;

    public MultiTouch(ImageView view) {
        this.view = view;
    }

    public void start() {
        view.setOnTouchListener(this);
    }

    /**
     * Uses the view passed in rather than the field; resetting to identity makes a new image start
     * untransformed.
     */
    public void resetImage(ImageView view, int resourseId) {
        view.setImageResource(resourseId);
        matrix.reset();
        view.setImageMatrix(matrix);
    }

    /**
     * With the listener removed, touches are ignored until start is called again.
     */
    public void reset(ImageView view, int resourseId) {
        resetImage(view, resourseId);
        view.setOnTouchListener(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                savedMatrix.set(matrix);
                // The pivot stays at the midpoint where the two fingers first landed, not where
                // they move.
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                startDistance = distance(event);
                startAngle = angle(event);
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM) {
                    // Example: fingers 10 apart at the start and 20 apart now give scale 2.
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    // Example: fingers (0,0),(10,0) give 180 degrees; moving the second to (0,20)
                    // gives -90, a -270 turn, the same as 90.
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                } else if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // Example: down at (10,10), move to (30,50) gives a translation of (20,40).
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting either finger ends the gesture, so the remaining finger does not drag
                // until a new ACTION_DOWN.
                mode = NONE;
                break;
        }
        // The matrix is applied after every event. Returning true consumes the whole stream, so
        // later moves keep arriving.
        view.setImageMatrix(matrix);
        return true;
    }

    private float distance(MotionEvent event) {
        // Reads pointers 0 and 1, so it needs at least two fingers down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private float angle(MotionEvent event) {
        // atan2 gives -180 to 180, converted to degrees for postRotate.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
