/*
 * Keeps a sliding window of at most 60 clamped levels. Every change invalidates the view, and
 * onDraw then lays the levels out as bars that grow up and down from the vertical middle,
 * right-aligned in 60 equal slots.
 */
package com.nordavik.translator.weight.wareView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Draws the latest sound levels (0..100) as bars, newest on the right.
 */
public class SimpleWaveform extends View {
    private static final int MAX_BARS = 60;
    private final LinkedList<Float> levels = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleWaveform(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2E7D32);
    }

    public void addLevel(float level) {
        // Out-of-range input is clamped, so 150 is stored as 100 and -5 as 0. Once a 61st level
        // arrives, the oldest one is dropped.
        levels.add(Math.max(0f, Math.min(100f, level)));
        if (levels.size() > MAX_BARS) {
            levels.removeFirst();
        }
        invalidate();
    }

    public void clear() {
        levels.clear();
        invalidate();
    }

    /**
     * Returns the field itself, so changes a caller makes to it show on the next draw.
     */
    public List<Float> getLevels() {
        return levels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In a 600 by 100 px view each slot is 10 px wide and each bar 7 px. With 3 levels the
        // first bar starts at x 570. A level of 50 gives half-height 25, a bar from y 25 to 75. A
        // level of 0 still draws 1 px on each side of the middle.
        float barWidth = getWidth() / (float) MAX_BARS;
        float middle = getHeight() / 2f;
        float x = getWidth() - levels.size() * barWidth;
        for (float level : levels) {
            float half = Math.max(1f, level / 100f * middle);
            canvas.drawRect(x, middle - half, x + barWidth * 0.7f, middle + half, paint);
            x += barWidth;
        }
    }
}
