/*
 * Turns each pixel pure black or pure white by comparing its luminance with a threshold taken from
 * the strength percentage, keeping the alpha channel, and changes the image in place. `create`
 * snapshots the strength, and `buildKey` appends it to the base key.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.bidi.BidiContext;
import com.belvovio.comparison.internal.shapes.runtime.lang.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.lang.StringUtil;

public class ThresholdFilter
        extends VersionedShape
        implements ThresholdFilterSource, VersionedSource<ThresholdSnapshot>, RendererFactory
{
    private float $strength;

    ThresholdFilter(float strength, Nestable parent) {
        super(parent);
        this.$strength = strength;
    }

    @Override
    public final BaseEffect create() {
        return createParameter();
    }

    private ThresholdSnapshot createParameter() {
        return new ThresholdSnapshot(this.$strength);
    }

    final float getStrength() {
        return this.$strength;
    }

    @Override
    Coordinates applyEffect(Coordinates image, IStyleSheet styleSheet, BidiContext collaborationContext) {
        // strength is a percentage of the full 0..255 luminance range
        float threshold = 255.0f * this.$strength / 100.0f;
        for (int i = 0; i < image.getPixels().length; ++i) {
            int pixel = image.getPixels()[i];
            // The arithmetic shift can copy the sign bit, but masking with 0xFF keeps alpha in
            // 0..255.
            int alpha = pixel >> 24 & 0xFF;
            int r = pixel >> 16 & 0xFF;
            int g = pixel >> 8 & 0xFF;
            int b = pixel & 0xFF;
            // For example, with strength 50 the threshold is 127.5; a pixel (200,100,50) gives
            // 42.52 + 71.51 + 3.61 = 117.64, so it becomes black.
            double lum = 0.2126 * (double)r + 0.7151 * (double)g + 0.0722 * (double)b;
            // The comparison is strict: luminance equal to the threshold gives black. At strength
            // 100 the threshold is 255, while the highest possible luminance is about 254.97, so
            // every pixel becomes black.
            int newColor = lum > (double)threshold ? 255 << 16 | 255 << 8 | 255 : 0;
            // Each entry of the pixel array is overwritten, and the same image object is returned.
            image.getPixels()[i] = alpha << 24 | newColor;
        }
        return image;
    }

    @Override
    String buildKey(IStyleSheet styleSheet, BidiContext collaborationContext) {
        return StringUtil.concat(super.buildKey(styleSheet, collaborationContext), BoundsChecker.format(this.$strength));
    }
}
