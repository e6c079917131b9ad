/*
 * Adjusts the hue, saturation and luminance of every pixel in a Coordinates buffer, in place. Each
 * packed ARGB int is split into channels and converted to HSL. The hue is shifted by the stored
 * offset, and saturation and luminance are scaled by the stored percentages and clamped to 0..1.
 * The result is converted back to RGB with the original alpha kept. The same three values also
 * build the renderer and the descriptive string.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.office.shapes.drawing.RgbColor;
import com.belvovio.comparison.internal.core.office.shapes.runtime.interop.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StringUtil;

class HslColorTransform extends BaseEffect implements HslSource
{
    /**
     * Hue is an offset in degrees; saturation and luminance are percentages, where 100 leaves the
     * channel unchanged.
     */
    private float hue;
    private float saturation;
    private float luminance;
    
    HslColorTransform(final float n, final float n2, final float n3) {
        this.hue = n;
        this.saturation = n2;
        this.luminance = n3;
    }
    
    @Override
    public float getHue() {
        return this.hue;
    }
    
    @Override
    public float getSaturation() {
        return this.saturation;
    }
    
    @Override
    public float getLuminance() {
        return this.luminance;
    }
    
    @Override
    Coordinates applyEffect(final Coordinates coordinates) {
        // Percentages become multipliers; for example, saturation 50 gives 0.5, so a pixel
        // saturation of 0.8 becomes 0.4.
        final float n = this.saturation / 100.0f;
        final float n2 = this.luminance / 100.0f;
        for (int i = 0; i < coordinates.getPixels().length; ++i) {
            final int n3 = coordinates.getPixels()[i];
            final int n4 = n3 >> 24 & 0xFF;
            final int n5 = n3 >> 16 & 0xFF;
            final int n6 = n3 >> 8 & 0xFF;
            final int n7 = n3 & 0xFF;
            float n11 = 0.0f;
            float n12 = 0.0f;
            float n13 = 0.0f;
            final float[] array = { n11 };
            final float[] array2 = { n12 };
            final float[] array3 = { n13 };
            // The one-element arrays act as out-parameters that receive hue, saturation and
            // lightness from the conversion.
            ColorFormat.convertToHsl(n5 / 255.0f, n6 / 255.0f, n7 / 255.0f, array, array2, array3);
            final float n8 = array[0];
            final float n9 = array2[0];
            final float n10 = array3[0];
            // Only a negative sum is wrapped; for example, an offset of -90 on a pixel hue of 30
            // gives -60, which becomes 300.
            float n20 = n8 + this.hue % 360.0f;
            if (n20 < 0.0f) {
                n20 += 360.0f;
            }
            final RgbColor color = ColorFormat.createColor(n20, ChecksumFormat.clamp(n9 * n, 0.0f, 1.0f), ChecksumFormat.clamp(n10 * n2, 0.0f, 1.0f));
            // Alpha is shifted back unchanged, and each new channel in 0..1 is scaled to 0..255
            // before being repacked.
            coordinates.getPixels()[i] = (n4 << 24) + (BitOps.toInt(color.red * 255.0f, 13) << 16) + (BitOps.toInt(color.green * 255.0f, 13) << 8) + BitOps.toInt(color.blue * 255.0f, 13);
        }
        return coordinates;
    }
    
    @Override
    RendererFactory createRenderer(final ParentNode parentNode) {
        return new HslAdjustShape(this.hue, this.saturation, this.luminance, parentNode);
    }
    
    @Override
    String describe() {
        return StringUtil.concat(super.describe(), BoundsChecker.toString(this.hue), BitOps.boxChar(' '), BoundsChecker.toString(this.saturation), BitOps.boxChar(' '), BoundsChecker.toString(this.luminance));
    }
}
