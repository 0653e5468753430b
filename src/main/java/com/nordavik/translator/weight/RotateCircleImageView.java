/*
 * Clips the drawn image to a circle centred in the view and spins the view with an ObjectAnimator
 * on its rotation property, one full turn every 8 s at constant speed. The animator is created on
 * the first startRotate, paused and resumed after that, and discarded when the view leaves the
 * window. The next startRotate after that begins again from 0 degrees.
 */
package com.nordavik.translator.weight;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows its image in a circle that turns while startRotate is in force and holds its angle after
 * stopRotate.
 */
public class RotateCircleImageView extends AppCompatImageView {
    private final Path circle = new Path();
    private ObjectAnimator animator;

    public RotateCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRotate() {
        // After a pause, resume() continues from the angle where it stopped. On an animator that
        // is still running, it has no effect.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(8000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else {
            animator.resume();
        }
    }

    public void stopRotate() {
        if (animator != null) {
            animator.pause();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side. A 200 by 100 view gets a circle of radius 50
        // centred at (100, 50), with its sides left blank. The path is rebuilt on every draw, so
        // size changes are picked up.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Clipping before super.onDraw confines the image drawing to the circle.
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // cancel() stops the endless repeat, and clearing the field makes the next startRotate
            // build a new animator.
            animator.cancel();
            animator = null;
        }
    }
}
