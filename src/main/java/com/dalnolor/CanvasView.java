/*
 * Records finger strokes as two lists, one of paths and one of paints, and redraws all of them
 * over a solid background on each invalidate. A touch-down starts a new path with its own paint,
 * built from the current brush colour and stroke size. Moves and the lift extend the last path.
 * Undo drops the last entry of both lists together.
 */
package com.dalnolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing surface of DrawingCanvadActvity: each stroke of the finger keeps the brush colour and
 * size it was drawn with, and undo removes the last stroke.
 */
public class CanvasView extends View {
    /**
     * paths and paints run in parallel: entry i of paints draws entry i of paths, so every add and
     * remove touches both lists at once.
     */
    private final List<Path> paths = new ArrayList<Path>();
    private final List<Paint> paints = new ArrayList<Paint>();
    private int backgroundColor = Color.WHITE;
    private int brushColor = Color.BLACK;
    private int strokeSize = 10;

    public CanvasView(Context context, int width, int height) {
        super(context);
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    /**
     * This repaints at once because onDraw reads the background. The brush setters need no
     * invalidate, since they only take effect at the next ACTION_DOWN.
     */
    public void setPaintBackground(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void setStrokeSize(int size) {
        strokeSize = size;
    }

    public void onClickUndo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is filled first and the strokes follow in the order drawn, so a later
        // stroke covers an earlier one and undo uncovers it.
        canvas.drawColor(backgroundColor);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new Paint for each stroke means a later change of brush colour or size leaves
                // the strokes already drawn as they were.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(brushColor);
                paint.setStrokeWidth(strokeSize);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // This extends the stroke that the gesture's ACTION_DOWN added; the lift point is
                // kept too, so a tap with no move still ends the path at its start.
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                break;
        }
        // Returning true claims the gesture from its down event, which keeps the MOVE and UP
        // events of the same gesture coming to this view.
        invalidate();
        return true;
    }
}
