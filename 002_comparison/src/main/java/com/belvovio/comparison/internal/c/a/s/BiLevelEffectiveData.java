/*
 * Holds a fixed threshold and applies the same two-level pass as BiLevel.render, but needs no
 * slide or render context, so one snapshot can be applied to any buffer. applyTo changes the
 * buffer in place and returns it. Equality compares thresholds through EqualityHelper; describe
 * adds the threshold to the base text.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.stringutils.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class BiLevelEffectiveData extends EffectEffectiveData implements IBiLevelEffectiveData {
    private final float threshold;

    BiLevelEffectiveData(float threshold) {
        this.threshold = threshold;
    }

    public final float getThreshold() {
        return this.threshold;
    }

    @Override
    public boolean equals(Object obj) {
        BiLevelEffectiveData second = TypeChecks.tryCast(obj, BiLevelEffectiveData.class);
        if (second == null) {
            return false;
        }
        if (ObjectEquals.referenceEquals(this, obj)) {
            return true;
        }
        return EqualityHelper.equals(this.threshold, second.threshold);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyTo(PixelBuffer pixels) {
        // Worked example: threshold 25 gives 63.75, so a pixel with luminance 63.75 or less turns
        // black; a threshold of 0 or below gives -1, so no pixel can fall at or under it and every
        // pixel turns white.
        float value = (255F * threshold / 100.0F);
        if (threshold <= 0) value = -1;

        // Byte i+3 of each group is skipped; if the length leaves a trailing group shorter than
        // three bytes, the reads at i+1 or i+2 run past the end.
        for (int i = 0; i < pixels.getPixels().length; i += 4)
        {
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
    String describe() {
        return StringUtil.concat(super.describe(), FloatUtil.toString(this.threshold));
    }
}
