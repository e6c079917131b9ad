/*
 * Hue-shift effect that moves each ARGB pixel's hue part of the way toward a target hue, by a
 * percentage. Each pixel is converted to HSL and shifted along the shorter way around the colour
 * wheel, then converted back with its alpha unchanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.bidi2.RgbColor;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;

class HueShiftEffect extends BaseEffect implements DashArray {
    private final float hue;
    private final float amount;

    HueShiftEffect(float hue, float amount) {
        this.hue = hue;
        this.amount = amount;
    }

    @Override
    public float getHue() {
        return hue;
    }

    @Override
    public float getAmount() {
        return amount;
    }

    @Override
    Coordinates applyHueShift(Coordinates cr) {
        // amount is a percentage: 50 gives a factor of 0.5, meaning the hue moves halfway to the
        // target.
        float f = amount / 100.0f;

        for (int i = 0; i < cr.getPixels().length; i++) {
            int i1 = cr.getPixels()[i];
            // The pixel unpacks as alpha, red, green and blue from the high byte down to the low
            // byte.
            int i2 = i1 >> 24 & 0xFF;
            int i3 = i1 >> 16 & 0xFF;
            int i4 = i1 >> 8 & 0xFF;
            int i5 = i1 & 0xFF;
            float f1 = 0.0f;
            float f2 = 0.0f;
            float f3 = 0.0f;

            // Single-element arrays act as out parameters that receive hue, saturation and
            // lightness from convertToHsl.
            float[] fs = new float[]{f1};
            float[] fs1 = new float[]{f2};
            float[] fs2 = new float[]{f3};

            ColorFormat.convertToHsl(i3 / 255.0f, i4 / 255.0f, i5 / 255.0f, fs, fs1, fs2);

            float f4 = fs[0];
            float f5 = fs1[0];
            float f6 = fs2[0];
            // Shortest signed hue distance to the target hue
            float f7 = (hue - f4) % 360.0f;
            // Example: target 350 and pixel hue 10 give 340, which wraps to -20, so the hue moves
            // backwards across 0 instead of forwards by 340.
            if (f7 < -180.0f) f7 += 360.0f;
            else if (f7 > 180.0f) f7 -= 360.0f;
            
            float f8 = f4 + f7 * f;
            // With the values above and amount 50, f8 = 10 + (-20 × 0.5) = 0. Java's % keeps the
            // sign, so a result such as -15 stays -15 when it is passed on.
            float f9 = f8 % 360.0f;

            RgbColor b1 = ColorFormat.createColor(f9, f5, f6);
            // Alpha is put back unchanged, and each RGB channel is scaled from 0–1 to 0–255 before
            // being repacked.
            cr.getPixels()[i] = (i2 << 24) + (BitOps.castToInt(b1.red * 255.0f, 13) << 16) + (BitOps.castToInt(b1.green * 255.0f, 13) << 8) + BitOps.castToInt(b1.blue * 255.0f, 13);
        }

        return cr;
    }

    @Override
    RendererFactory createFilter(Nestable o) {
        // The filter form carries the same hue and amount values.
        return new HueSaturationEffect(hue, amount, o);
    }

    @Override
    String describe() {
        // Appends the hue and amount, separated by a space, to the base description.
        return StringUtil.concat(super.describe(), BoundsChecker.format(hue), BitOps.charToString(' '), BoundsChecker.format(amount));
    }
}
