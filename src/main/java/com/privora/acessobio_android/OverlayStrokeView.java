/*
 * Draws a 10-pixel outline, white unless a stroke color is given, around the window that a
 * MaskView cuts out. The rectangle and corner radius come from the mask's computeFrameRect, so the
 * outline lines up with the cutout only when both views have the same size.
 */
package com.privora.acessobio_android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;

public final class OverlayStrokeView extends View {

    public Paint strokePaint = new Paint();
    public MaskView frameView;

    public int shapeMode;
    @ColorInt
    public Integer strokeColor;

    public OverlayStrokeView(Context context, MaskView frameView, int shapeMode, @ColorInt Integer strokeColor) {
        super(context);
        this.frameView = frameView;
        this.shapeMode = shapeMode;
        this.strokeColor = strokeColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(strokeColor == null) {
            strokePaint.setColor(Color.WHITE);
        } else {
            strokePaint.setColor(strokeColor);
        }

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(10);

        // Only the rounded-rectangle mode draws; its corner radius is half the rect's right edge,
        // as in MaskView.onDraw.
        if(shapeMode == MaskView.ROUNDED_RECTANGLE) {
            // Draw rounded rect
            canvas.drawRoundRect(frameView.computeFrameRect(canvas), frameView.computeFrameRect(canvas).right / 2.0F, frameView.computeFrameRect(canvas).right / 2.0F, strokePaint);
            return;
        }
        frameView.getCutoutRect();
        throw null;
    }
}
