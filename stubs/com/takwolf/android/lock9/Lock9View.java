/*
 * Follows a touch over a 3x3 grid: a down clears the path and falls through to move, which adds
 * each untaken node whose circle, radius a ninth of the shorter side, holds the point; release
 * hands a non-empty path to the callback, then clears it.
 */
package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement for the pattern lock library: a 3x3 grid of nodes that follows a touch across it. On
 * release it hands the nodes visited, as the digits 1-9 in order, each node once, to the CallBack.
 */
public class Lock9View extends View {

    public interface CallBack {
        void onFinish(String password);
    }

    private CallBack callBack;
    private final StringBuilder password = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private float nodeX(int node) {
        return (node % 3 + 0.5f) * getWidth() / 3;
    }

    private float nodeY(int node) {
        return (node / 3 + 0.5f) * getHeight() / 3;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int node = 0; node < 9; node++) {
            paint.setColor(password.indexOf(String.valueOf(node + 1)) >= 0 ? Color.rgb(201, 0, 74) : Color.GRAY);
            canvas.drawCircle(nodeX(node), nodeY(node), radius(), paint);
        }
        paint.setColor(Color.rgb(201, 0, 74));
        for (int i = 1; i < password.length(); i++) {
            int from = password.charAt(i - 1) - '1', to = password.charAt(i) - '1';
            canvas.drawLine(nodeX(from), nodeY(from), nodeX(to), nodeY(to), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                password.setLength(0);
            case MotionEvent.ACTION_MOVE:
                for (int node = 0; node < 9; node++) {
                    String digit = String.valueOf(node + 1);
                    if (Math.hypot(event.getX() - nodeX(node), event.getY() - nodeY(node)) <= radius()
                            && password.indexOf(digit) < 0) {
                        password.append(digit);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (password.length() > 0 && callBack != null) {
                    callBack.onFinish(password.toString());
                }
                password.setLength(0);
                break;
        }
        invalidate();
        return true;
    }
}
