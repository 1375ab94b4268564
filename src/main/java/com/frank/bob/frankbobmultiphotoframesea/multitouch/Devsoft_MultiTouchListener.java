/*
 * Moves, scales and turns the touched view by changing its translation, scale and rotation
 * properties on each event, keeping the gesture's starting finger data in fields between calls.
 */
package com.frank.bob.frankbobmultiphotoframesea.multitouch;

import android.view.MotionEvent;
import android.view.View;

import com.frank.bob.frankbobmultiphotoframesea.Frank_Bob_Selection;

/**
 * Touch listener of a collage photo. A finger going down reports the photo to
 * Frank_Bob_Selection.currentView, so the Shape panel acts on it; one finger drags it, two fingers
 * pinch to scale it and twist to turn it.
 *
 * The event comes in the view's own coordinates, which already undo its translation, scale and
 * rotation. So the point, span and angle taken when a gesture starts stay the reference for the
 * whole gesture: each move applies only how far the fingers now are from them.
 */
public class Devsoft_MultiTouchListener implements View.OnTouchListener {
    private float startX, startY, startSpan, startAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reporting the view on down makes the photo touched last the Shape panel's target
                // even if the finger never moves.
                Frank_Bob_Selection.currentView(view);
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down takes over the drag from where it is now.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(stays);
                startY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // A start span of 0, two fingers at one point, would divide by zero, so such a
                    // pinch only turns.
                    if (startSpan > 0) {
                        // Example: fingers at x 110 and 210 start a span of 100; moving them to 60
                        // and 260 gives 200, so the view's scale doubles.
                        float scale = span(event) / startSpan;
                        view.setScaleX(view.getScaleX() * scale);
                        view.setScaleY(view.getScaleY() * scale);
                    }
                    // Angles grow with y downward, so a positive difference turns the view
                    // clockwise; fingers going from level to one straight below the other add 90
                    // degrees.
                    view.setRotation(view.getRotation() + angle(event) - startAngle);
                } else {
                    // The finger's move in the view's coordinates, turned and scaled as the view is.
                    float[] move = {event.getX() - startX, event.getY() - startY};
                    // mapVectors applies the view's scale and rotation but not its translation: a
                    // 10 px move seen inside a view scaled by 2 becomes 20 px of translation.
                    view.getMatrix().mapVectors(move);
                    view.setTranslationX(view.getTranslationX() + move[0]);
                    view.setTranslationY(view.getTranslationY() + move[1]);
                }
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this listener.
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
