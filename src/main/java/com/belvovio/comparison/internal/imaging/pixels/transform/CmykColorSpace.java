/*
 * A four-component CMYK ColorSpace for java.awt. It converts to and from sRGB with plain
 * subtractive formulas plus the sRGB transfer curve, and routes CIEXYZ conversions through the
 * JDK's sRGB ColorSpace. Every instance compares equal and shares one hash code.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import java.awt.color.ColorSpace;

public final class CmykColorSpace extends ColorSpace {
    private static ColorSpace cachedInstance = null;
    /**
     * The CIEXYZ methods delegate to this, so toRGB output and fromRGB input are sRGB-encoded
     * values.
     */
    private ColorSpace baseColorSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);

    private CmykColorSpace() {
        super(ColorSpace.TYPE_CMYK, 4);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof CmykColorSpace;
    }

    @Override
    public int hashCode() {
        return CmykColorSpace.class.hashCode();
    }

    @Override
    public float[] toRGB(float[] colorvalue) {
        float C = colorvalue[0];
        float M = colorvalue[1];
        float Y = colorvalue[2];
        float K = colorvalue[3];
        // Builds linear RGB from CMYK, scaling each channel by 1 minus K; C 0, M 0, Y 0, K 0.5
        // gives 0.5 per channel.
        float[] rvalue = {(1.0F - C) * (1.0F - K), (1.0F - M) * (1.0F - K), (1.0F - Y) * (1.0F - K)};
        for (int i = 0; i < 3; i++) {
            float v = rvalue[i];
            if (v < 0.0F) {
                v = 0.0F;
            }
            // Applies sRGB encoding: small values scale linearly, and the rest go through the
            // 1/2.4 power, so 0.5 becomes about 0.735.
            if (v < 0.0031308F) {
                v = v * 12.92F;
            } else {
                // Values above 1 are clamped only on this branch; negative values were already
                // raised to 0.
                if (v > 1.0F) {
                    v = 1.0F;
                }
                v = (float)(1.055 * Math.pow(v, 0.4166666666666667) - 0.055);
            }
            rvalue[i] = v;
        }
        return rvalue;
    }

    @Override
    public float[] fromRGB(float[] rgbvalue) {
        for (int i = 0; i < 3; i++) {
            // Decodes the sRGB curve in place, so the caller's array is overwritten with linear
            // values.
            if (rgbvalue[i] < 0.040449936F) {
                rgbvalue[i] = rgbvalue[i] / 12.92F;
            } else {
                rgbvalue[i] = (float)Math.pow((rgbvalue[i] + 0.055) / 1.055, 2.4);
            }
        }
        float C = 1.0F - rgbvalue[0];
        float M = 1.0F - rgbvalue[1];
        float Y = 1.0F - rgbvalue[2];
        // K takes the largest shared amount, so pure red (1, 0, 0) gives C 0, M 1, Y 1, K 0.
        float K = Math.min(C, Math.min(M, Y));
        // A K of 1 is black, so C, M and Y are set to 0 instead of dividing by zero.
        if (K != 1.0F) {
            C = (C - K) / (1.0F - K);
            M = (M - K) / (1.0F - K);
            Y = (Y - K) / (1.0F - K);
        } else {
            C = M = Y = 0.0F;
        }
        return new float[]{C, M, Y, K};
    }

    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        float[] rgb = toRGB(colorvalue);
        float[] xyz = baseColorSpace.toCIEXYZ(rgb);
        return xyz;
    }

    @Override
    public float[] fromCIEXYZ(float[] colorvalue) {
        float[] rgb = baseColorSpace.fromCIEXYZ(colorvalue);
        float[] cmyk = fromRGB(rgb);
        return cmyk;
    }
}
