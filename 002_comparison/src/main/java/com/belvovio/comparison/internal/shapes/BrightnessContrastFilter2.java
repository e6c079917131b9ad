/*
 * Applies a brightness and contrast adjustment to packed ARGB pixels held by a Coordinates object
 * and returns that same object. It can also build an equivalent BrightnessContrastFilter modifier
 * for a parent, or describe itself by appending both values to the base description.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.base.lang.BitOps;
import com.belvovio.comparison.internal.shapes.base.system.BoundsChecker;
import com.belvovio.comparison.internal.shapes.base.system.MathHelper;
import com.belvovio.comparison.internal.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class BrightnessContrastFilter2 extends BaseEffect implements BrightnessContrastSettings {

    private float brightness;

    @Override
    public float getBrightness() {
        return this.brightness;
    }

    private float contrast;

    @Override
    public float getContrast() {
        return this.contrast;
    }

    BrightnessContrastFilter2(float brightness, float contrast) {
        this.brightness = brightness;
        this.contrast = contrast;
    }

    @Override
    Coordinates applyFilter(Coordinates coordinates) {
        // Brightness 100 gives outputBrightness 0 and a coefficient of 255. Brightness 0 gives
        // -127.5 and 127.5, so with contrast 0 each channel computes back to its input value.
        float outputBrightness = ((this.brightness / 100.0F / 2.0F) - 0.5f) * 255;
        float outputCoefficient = outputBrightness + 255.0F;

        // The slope is tan((contrast / 100 + 1) * pi / 4). Contrast 0 gives 1, and contrast -100
        // gives 0, which sets every channel to the coefficient.
        float a = (float) MathHelper.tan((this.contrast / 100.0F + 1.0F) * 3.141592653589793 / 4.0);

        for (int i = 0; i < coordinates.getPixels().length; ++i) {
            int pixel = coordinates.getPixels()[i];
            // Shift binds tighter than &, so each channel is (pixel >> n) & 255; the mask also
            // drops the sign extension that the arithmetic shift brings to alpha.
            int alpha = pixel >> 24 & 255;
            int r = pixel >> 16 & 255;
            int g = pixel >> 8 & 255;
            int b = pixel & 255;

            r = BitOps.reduce(MathHelper.roundToInt(outputCoefficient + a * (r + outputBrightness)), 14);
            g = BitOps.reduce(MathHelper.roundToInt(outputCoefficient + a * (g + outputBrightness)), 14);
            b = BitOps.reduce(MathHelper.roundToInt(outputCoefficient + a * (b + outputBrightness)), 14);

            // Alpha keeps its original bits. Each colour channel goes through ChecksumFormat.clamp
            // with bounds 0 and 255 before repacking, and the result is written back through
            // getPixels()[i].
            coordinates.getPixels()[i] = alpha << 24 | (ChecksumFormat.clamp(r, 0, 255) << 16) | (ChecksumFormat.clamp(g, 0, 255) << 8) | ChecksumFormat.clamp(b, 0, 255);
        }

        return coordinates;
    }

    @Override
    RendererFactory createModifier(Nestable parent) {
        return new BrightnessContrastFilter(this.brightness, this.contrast, parent);
    }

    @Override
    String describe() {
        return StringUtil.join(super.describe(), BoundsChecker.formatValue(brightness), BitOps.asChar(' '), BoundsChecker.formatValue(contrast));
    }
}
