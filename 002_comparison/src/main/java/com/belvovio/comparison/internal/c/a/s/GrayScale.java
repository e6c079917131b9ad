/*
 * Grayscale image effect. render overwrites the three colour bytes of each pixel, in place, with
 * one weighted luminance value. getEffective returns the shared GrayScaleEffectiveData instance,
 * which applies the same conversion. Equality depends on type alone.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;

import static com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks.tryCast;

public class GrayScale extends ImageTransformOperation implements IGrayScale, EffectMarker {

    GrayScale(ParentElement parentImmediate) {
        super(parentImmediate);
    }

    @Override
    public final GrayScaleEffectiveData getEffective() {
        return GrayScaleEffectiveData.INSTANCE;
    }

    @Override
    PixelData render(PixelData data, IBaseSlide slide, SlideRenderContext context) {
        // Pixels are 4 bytes each: blue at i, green at i+1, red at i+2, and the fourth byte,
        // alpha, is left unchanged. The array length must be a multiple of 4; a trailing partial
        // pixel would index past the end.
        for (int i = 0; i < data.getPixels().length; i += 4) {
            // Bytes are masked with 0xFF to read them as 0..255. For pure red (255, 0, 0) the sum
            // is 54.21 before roundToInt applies mode 14.
            int gray = TypeChecks.roundToInt(((data.getPixels()[i + 2] & 0xFF) * 0.2126) + ((data.getPixels()[i + 1] & 0xFF) * 0.7151) + ((data.getPixels()[i] & 0xFF) * 0.0722), 14);
            data.getPixels()[i + 2] = (byte) gray;
            data.getPixels()[i + 1] = (byte) gray;
            data.getPixels()[i] = (byte) gray;
        }
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        // There are no fields to compare, so any two GrayScale objects are equal. Null or another
        // type gives false.
        GrayScale other = (GrayScale) tryCast(obj, GrayScale.class);
        if (other == null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
