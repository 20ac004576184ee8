/*
 * Lays a stock SeekBar on its side: size and measure calls reach the parent with width and height
 * swapped, the canvas is turned a quarter turn before the parent draws, and touches set progress
 * from the y position.
 */
package com.mirevik.boost.battery.apptools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar drawn and touched vertically: the bottom is 0 and the top is the maximum. Width and
 * height are swapped for the parent SeekBar, which lays itself out along the view's height.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measured a horizontal bar against the swapped specs, so its result is swapped
        // back to make the view tall and narrow.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        // In the rotated frame x points up, so shifting back by the height puts progress 0 on the
        // bottom edge.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A touch at the bottom gives 0, at the top the maximum.
                setProgressAndThumb(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;
        }
        return true;
    }

    /**
     * Sets the progress, which the listener hears of, and moves the thumb there.
     */
    public void setProgressAndThumb(int progress) {
        setProgress(progress);
        // Re-running the parent's size handling with the current size places the thumb for the new
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
