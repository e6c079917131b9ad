/*
 * Applies an HSL adjustment to a pixel buffer. Each ARGB pixel is converted to hue, saturation and
 * luminance. The hue is shifted by the stored amount, while saturation and luminance are scaled by
 * the stored percentages. The pixel is then written back in place with its alpha unchanged. create
 * builds an HslColorTransform from the same three values, and buildKey adds them to the key so
 * that differing settings yield differing keys.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.bidi2.EmptyRecord;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.system.util.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.util.StringUtil;

public class HslAdjustShape extends VersionedShape implements HslEffect, VersionedSource<HslColorTransform>, RendererFactory {
    private float hue;
    private float saturation;
    private float luminance;

    HslAdjustShape(float hue, float saturation, float luminance, Nestable parent) {
        super(parent);
        this.hue = hue;
        this.saturation = saturation;
        this.luminance = luminance;
    }

    @Override
    public final BaseEffect create() {
        return createColor();
    }

    private HslColorTransform createColor() {
        return new HslColorTransform(hue, saturation, luminance);
    }

    final float getHue() {
        return hue;
    }

    final float getSaturation() {
        return saturation;
    }

    final float getLuminance() {
        return luminance;
    }

    @Override
    Coordinates process(Coordinates cr, IStyleSheet styleSheet, EmptyRecord state) {
        // Saturation and luminance are percentages: 100 keeps a channel and 50 halves it.
        float sat = saturation / 100;
        float lum = luminance / 100;
        for (int k = 0; k < cr.getPixels().length; ++k) {
            int argb = cr.getPixels()[k];
            final int a  = (argb >> 24) & 0xff;
            final int r = (argb >> 16) & 0xff;
            final int g = (argb >>  8) & 0xff;
            final int b = argb & 0xff;

            float h = 0;
            float s = 0;
            float l = 0;
            float[] rh = new float[]{h};
            float[] rs = new float[]{s};
            float[] rl = new float[]{l};
            ColorFormat.convertToHsl(r / 255f, g / 255f, b / 255f, rh, rs, rl);

            h = rh[0];
            s = rs[0];
            l = rl[0];
            // The hue shift is reduced modulo 360 before being added, and a negative sum is raised
            // by 360. For example, h 10 with hue -30 gives -20, which becomes 340.
            h = h + hue % 360;
            if (h < 0)
                h += 360;

            // Results are clamped to 0..1. For example, s 0.8 at 150 percent gives 1.2, which is
            // stored as 1.
            s = ChecksumFormat.clamp(s * sat, 0f, 1f);
            l = ChecksumFormat.clamp(l * lum, 0f, 1f);
            EmptyRecord color = ColorFormat.createColor(h, s, l);
            // The original alpha is reassembled with the converted channels, each scaled back to
            // 0..255.
            int pixel = (a << 24) + (BitOps.toInt(color.red * 255, 13) << 16)
                                  + (BitOps.toInt(color.green * 255, 13) << 8)
                                  + BitOps.toInt(color.blue * 255, 13);
            cr.getPixels()[k] = pixel;
        }

        return cr;
    }

    @Override
    String buildKey(IStyleSheet styleSheet, EmptyRecord state) {
        // The base key is followed by hue, saturation and luminance, separated by spaces.
        return StringUtil.concat(super.buildKey(styleSheet, state), BoundsChecker.toString(hue),
                ' ', BoundsChecker.toString(saturation), ' ', BoundsChecker.toString(luminance));
    }

}
