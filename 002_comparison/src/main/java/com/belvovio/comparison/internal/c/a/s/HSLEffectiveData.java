/*
 * HSL adjustment effect: a hue shift in degrees and saturation and luminance as percentages, set
 * only in the constructor. applyTo converts each pixel to HSL, adds the hue shift, scales
 * saturation and luminance by their percentage over 100, clamps them, and writes the RGB result
 * back in place. equals compares the three floats through EqualityHelper.areEqual, and describe
 * appends them, separated by spaces, to the base description.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.common.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;

import static com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks.tryCast;
import static com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.floatToString;
import static com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals.equalsObjects;
import static com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil.join;

public class HSLEffectiveData extends EffectEffectiveData implements IHSLEffectiveData {

    private float hue;
    private float saturation;
    private float luminance;

    HSLEffectiveData(float hue, float saturation, float luminance) {
        this.hue = hue;
        this.saturation = saturation;
        this.luminance = luminance;
    }
    
    public final float getHue() {
        return hue;
    }
    
    public final float getSaturation() {
        return saturation;
    }
    
    public final float getLuminance() {
        return luminance;
    }
    
    @Override
    public boolean equals(Object obj) {
        HSLEffectiveData other = (HSLEffectiveData) tryCast(obj, HSLEffectiveData.class);
        if (other == null)
            return false;
        // Returns early when obj is the same reference.
        if (equalsObjects(this, obj))
            return true;
        return EqualityHelper.areEqual(hue, other.hue) && EqualityHelper.areEqual(saturation, other.saturation) && EqualityHelper.areEqual(luminance, other.luminance);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelData applyTo(PixelData data) {
        // Percentages become factors: 100 keeps the value, 50 halves it, and 0 gives grey for
        // saturation or black for luminance.
        float ds = saturation / 100;
        float dl = luminance / 100;
        float h = 0;
        float s = 0;
        float l = 0;

        // Stride 4: red at i+2, green at i+1, blue at i. The alpha byte is untouched. Colour bytes
        // are read as 0..255 and scaled to 0..1.
        for (int i = 0; i < data.getPixels().length; i += 4) {
            float[] tempH = {h};
            float[] tempL = {l};
            float[] tempS = {s};
            ColorFormat.rgbToHsl((data.getPixels()[i + 2] & 0xFF) / 255f, (data.getPixels()[i + 1] & 0xFF) / 255f, (data.getPixels()[i] & 0xFF) / 255f, tempH, tempS, tempL);
            h = tempH[0];
            l = tempL[0];
            s = tempS[0];
            // Java's % keeps the sign, so a shift of -30 on h=10 gives -20, which becomes 340.
            // Only negative results are wrapped here; a sum above 360 reaches toHsl unchanged.
            h += hue % 360;
            if (h < 0)
                h += 360;
            l *= dl;
            // Scaled values are clamped to 0..1. For example, l=0.8 at luminance 150 becomes 1.2,
            // which clamps to 1.
            l = EqualityHelper.clamp(l, 0, 1);
            s *= ds;
            s = EqualityHelper.clamp(s, 0, 1);
            // toHsl takes luminance before saturation, unlike rgbToHsl's out-parameter order (h,
            // s, l). The returned red, green and blue are in 0..1 and are scaled back to bytes.
            SlideRenderContext rgb = ColorFormat.toHsl(h, l, s);
            data.getPixels()[i + 2] = TypeChecks.roundToByte(rgb.red * 255, 13);
            data.getPixels()[i + 1] = TypeChecks.roundToByte(rgb.green * 255, 13);
            data.getPixels()[i] = TypeChecks.roundToByte(rgb.blue * 255, 13);
        }
        return data;
    }

    @Override
    String describe() {
        return join(super.describe(), floatToString(hue), ' ', floatToString(saturation), ' ', floatToString(luminance));
    }
}
