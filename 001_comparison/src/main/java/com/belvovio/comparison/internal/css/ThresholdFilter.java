package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.css.internal.ColorOps;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.css.internal.RenderTarget;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/**
 * Applies a threshold to the specified pixel color.
 *
 * This filter sets the entire image to only two colors:
 * white and black.
 */
final class ThresholdFilter extends ImageFilter {
    /**
     * Predefined value of a brightness threshold (0.0 - 1.0).
     */
    private ThresholdValue threshold;

    /**
     * Construct a modifier for brightness threshold.
     *
     * @param threshold The value of a brightness threshold.
     * @param inner The other (inner) filter.
     */
    public ThresholdFilter(ThresholdValue threshold, ShapeAttributeSource inner) {
        super(inner);
        this.threshold = threshold;
    }

    /**
     * Applies a filter to the image.
     *
     * @param canvas The canvas.
     * @param filterPass The filter pass.
     * @param attributes The attributes.
     */
    @Override
    public final void applyFilter(RenderTarget canvas, int filterPass, StyleReference attributes) {
        // Apply the inner filter chain first.
        ImageFilter filter = NodeComparerHelper.chainFilter(new NoOpFilter(), this.innerFilter);
        // The inner filter chain runs before the opacity is set, so it cannot override that value.
        filter.applyFilter(canvas, filterPass, attributes);
        // The opacity sits just below the threshold, e.g. 0.5 gives 0.49.
        float alpha = (float) this.threshold.getValue() - 0.01F;
        canvas.getState().setOpacity(alpha);
    }

    /**
     * Calculates the resulting pixel color.
     *
     * @param inputColor Color of the input pixel.
     * @param attributes The attributes.
     * @return The calculated {@link ClockSource} color.
     */
    @Override
    public final ClockSource thresholdPixel(ClockSource inputColor, StyleReference attributes) {
        // The input is blended with the default color before its brightness is read.
        ClockSource alphaColor = ColorOps.blend(inputColor, TypeCast.getDefault());

        // Calculate the result
        int newColor = DoubleUtils.round((double) 255 * this.threshold.getValue());
        // Brightness strictly below the scaled threshold gives black, anything else white. The
        // pixel's alpha is kept.
        ClockSource result = (alphaColor.getBrightness() < newColor)?new ClockSource(alphaColor.getAlpha(), 0, 0, 0):new ClockSource(alphaColor.getAlpha(), 255, 255, 255);
        return result;
    }

    /**
     * Gets the pass count for the current {@link ImageFilter} of the output
     * image.
     */
    @Override
    public final int getPassCount() {
        // A threshold needs only one pass.
        return 1;
    }
}
