/*
 * Turns an image to two levels: render sets the first three bytes of each four-byte pixel to all
 * 0xFF or all 0 according to whether their weighted luminance exceeds the threshold. getEffective
 * snapshots the threshold into a BiLevelEffectiveData, and describe appends it to the base text.
 * Equality compares thresholds only.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.stringutils.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class BiLevel extends ImageTransformOperation implements IBiLevel, EffectMarker {
    private float threshold;

    BiLevel(float threshold, IShapeParent parentImmediate)
    {
        super(parentImmediate);
        this.threshold = threshold;
    }

    @Override
    public BiLevelEffectiveData getEffective() {
        return new BiLevelEffectiveData(threshold);
    }

    final float getThreshold()
    {
        return threshold;
    }

    @Override
    PixelBuffer render(PixelBuffer pixels, IBaseSlide slide, SlideRenderContext context) {
        // threshold is a percentage of 255: 50 gives 127.5. At 0 or below, value becomes -1, so
        // every pixel, with luminance at least 0, turns white; at 100, value is 255, above the
        // 254.97 maximum the weights allow, so every pixel turns black.
        float value = (255F * threshold / 100.0F);
        if (threshold <= 0) value = -1;

        // Steps four bytes at a time and leaves byte i+3 unchanged; the buffer is changed in place
        // and returned, and its length should be a multiple of four.
        for (int i = 0; i < pixels.getPixels().length; i+=4) {
            // luminance of the pixel, channels stored blue first
            float lum =
                (pixels.getPixels()[i + 2] & 0xFF) * 0.2126F
                + (pixels.getPixels()[i + 1] & 0xFF) * 0.7151F
                + (pixels.getPixels()[i] & 0xFF) * 0.0722F;
            if (lum > value)
            {
                pixels.getPixels()[i + 2] = (byte)0xFF;
                pixels.getPixels()[i + 1] = (byte)0xFF;
                pixels.getPixels()[i] = (byte)0xFF;
            }
            else
            {
                pixels.getPixels()[i + 2] = (byte)0;
                pixels.getPixels()[i + 1] = (byte)0;
                pixels.getPixels()[i] = (byte)0;
            }
        }
        return pixels;
    }

    @Override
    String describe(IBaseSlide slide, SlideRenderContext context) {
        return StringUtil.concat(super.describe(slide, context), FloatUtil.toString(threshold));
    }

    @Override
    public boolean equals(Object obj) {
        BiLevel second = TypeChecks.tryCast(obj, BiLevel.class);
        if (second == null)
        {
            return false;
        }
        if (ObjectEquals.referenceEquals(this, obj))
        {
            return true;
        }
        return EqualityHelper.equals(threshold, second.threshold);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
