package com.privora.acessobio_android.utils.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * A {@link TextureView} that always takes the full size offered by its parent.
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This method is called to determine the size requirement.
     * The final set size is the full size given by the measure specs.
     *
     * @param widthMeasureSpec  Horizontal space requirements.
     * @param heightMeasureSpec Vertical space requirements.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measuring runs first. Its measured size is then replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec mode is ignored, so AT_MOST and EXACTLY both fill the offered space. The
        // preview's aspect ratio is never used here.
        setMeasuredDimension(
                View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.getSize(heightMeasureSpec));
    }
}
