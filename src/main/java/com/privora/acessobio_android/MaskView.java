/*
 * Darkens the whole view except a rounded-rectangle window, forming the capture frame;
 * OverlayStrokeView outlines the same window by calling computeFrameRect. The fill color is the
 * one passed in, or a fixed default when none is given.
 */
package com.privora.acessobio_android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;

public final class MaskView extends View {

    public Paint paint;
    public Path path = new Path();

    public int shapeMode = ROUNDED_RECTANGLE;

    public static final int ROUNDED_RECTANGLE = 1;

    @ColorInt
    public Integer fillColor;

    public MaskView(Context context) {
        super(context);
        new Canvas();
        initPaint();
    }

    public MaskView(Context context, @ColorInt Integer fillColor) {
        super(context);
        new Canvas();
        this.fillColor = fillColor;
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAlpha(0);
        paint.setStrokeWidth(10);
    }

    /**
     * Margins come from this view's size, but the right edge comes from the canvas width. For a
     * 1080x1920 view: margin 216, right 864, half height 1020, top 510, bottom 1530.
     */
    public final RectF computeFrameRect(Canvas canvas) {
        float margin = getWidth() / 5;
        float right = canvas.getWidth() - margin;
        float halfHeight = getHeight() / 2.0F + 60;
        float heightMargin = halfHeight / 2;
        float bottom = heightMargin + halfHeight;
        return new RectF(margin, heightMargin, right, bottom);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();

        if (shapeMode == ROUNDED_RECTANGLE) {
            path.addRoundRect(
                    computeFrameRect(canvas),
                    computeFrameRect(canvas).right / 2, computeFrameRect(canvas).right / 2,
                    Path.Direction.CCW
            );
            // Inverse fill makes the path cover everything outside the rounded rectangle, so the
            // clip limits drawColor to that outer area and the window stays clear. The paint has
            // alpha 0, so drawPath itself leaves no visible mark.
            path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            canvas.drawPath(path, paint);
            canvas.clipPath(path);

            if (fillColor == null) {
                canvas.drawColor(Color.parseColor("#CC394A62"));

            } else {
                canvas.drawColor(fillColor);
            }
        } else {
            throw null;
        }
    }

    public final RectF getCutoutRect() {
        throw null;
    }
}
