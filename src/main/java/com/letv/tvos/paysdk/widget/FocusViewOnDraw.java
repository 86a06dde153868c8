/*
 * moveTo records the target view, works out its padded rectangle relative to this overlay from
 * both views' window positions, stores it in a FocusDrawParams and then invalidates. onDraw
 * strokes that rectangle in white only while a target is set and the recorded width is positive.
 */
package com.letv.tvos.paysdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A transparent layer over the pay centre that draws the focus frame around the view it is moved
 * to.
 */
public class FocusViewOnDraw extends View {
    private final FocusDrawParams params = new FocusDrawParams(this, (byte) 0);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;

    public FocusViewOnDraw(Context context) {
        this(context, null);
    }

    public FocusViewOnDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // A 3dp stroke, which is 9 pixels on a screen of density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Frames the view, padding dp outside its bounds.
     */
    public void moveTo(View view, int padding) {
        target = view;
        // A null view clears the target so onDraw draws nothing. The old rectangle stays in
        // params.
        if (view != null) {
            int[] self = new int[2];
            int[] other = new int[2];
            getLocationInWindow(self);
            view.getLocationInWindow(other);
            // padding is in dp, so 8 at density 2 becomes 16 pixels, truncated toward zero by the
            // int cast.
            int pad = (int) (padding * getResources().getDisplayMetrics().density);
            // Subtracting this overlay's window position places the frame over the view wherever
            // the overlay sits. For example, a view at 400,200 and an overlay at 0,50 give
            // 400,150.
            params.startX = other[0] - self[0];
            params.startY = other[1] - self[1];
            params.drawWidth = view.getWidth();
            params.drawHeight = view.getHeight();
            params.left = params.startX - pad;
            params.top = params.startY - pad;
            params.right = params.startX + params.drawWidth + pad;
            params.bottom = params.startY + params.drawHeight + pad;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A width of 0 means the view had no width when moveTo measured it, so no frame is drawn.
        if (target != null && params.drawWidth > 0) {
            canvas.drawRect(params.left, params.top, params.right, params.bottom, paint);
        }
    }
}
