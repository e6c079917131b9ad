package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import java.awt.color.ColorSpace;

/**
 * Simple CMYKColorSpace
 */
public final class SimpleCMYKColorSpace extends ColorSpace {
    /**
     * One shared instance slot; the constructor is private, so instances are created only inside
     * this class.
     */
    private static ColorSpace instance = null;
    private ColorSpace rgbSpace;

    private SimpleCMYKColorSpace() {
        // Declares four components in CMYK order: cyan, magenta, yellow, black.
        super(ColorSpace.TYPE_CMYK, 4);
        // sRGB, the space of toRGB and fromRGB, acts as the bridge between this space and CIE XYZ
        // in toCIEXYZ and fromCIEXYZ.
        rgbSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);
    }

    /**
     * Compare the given color space with this CMYKColorSpace.
     *
     * @param  obj the instance of the CMYKColorSpace to test for
     *         equality with this CMYKColorSpace
     * @return <code>true</code> if the given <code>obj</code> is the
     *         same as this CMYKColorSpace; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // Equality is by type only, so any two instances of this class compare equal.
        return obj != null && obj instanceof SimpleCMYKColorSpace;
    }

    /**
     * Return a hash code for this ColorSpace.
     *
     * @return a hash code for this ColorSpace.
     */
    @Override
    public int hashCode() {
        return SimpleCMYKColorSpace.class.hashCode();
    }

    /**
     * Transform a CMYK color value to a CIE XYZ value.
     * If the specified <code>colorvalue</code> array doesn't have
     * at least 4 elements, an
     * <code>ArrayIndexOutOfBoundsException</code> is thrown.
     *
     * @param colorvalue a float array with at least 4 elements.
     * @return A float array of 3 elements containing the XYZ values.
     */
    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        return rgbSpace.toCIEXYZ(toRGB(colorvalue));
    }

    /**
     * Transform a CMYK color value to an RGB value.
     * If the specified <code>colorvalue</code> array doesn't have
     * at least 4 elements, an
     * <code>ArrayIndexOutOfBoundsException</code> is thrown.
     *
     * @param colorvalue A float array with at least 4 elements that is a
     *                   CMYK color value.
     * @return A float array of 3 elements containing the RGB values.
     */
    @Override
    public float[] toRGB(float[] colorvalue) {
        float c = colorvalue[0];
        float m = colorvalue[1];
        float y = colorvalue[2];
        float k = colorvalue[3];
        // Inverting black turns it into a brightness factor; with C=M=Y=0 and K=0.25, every RGB
        // channel becomes 0.75.
        k = 1 - k;
        float[] fs = {k * (1 - c), k * (1 - m), k * (1 - y)};
        for (int i = 0; i < 3; i++) {
            // clamp to [0, 1] and apply the sRGB transfer curve
            float value = fs[i];
            if (value < 0) {
                value = 0;
            }
            // Small values use the linear segment; 0.002 becomes about 0.0258.
            if (value < (float) 0.0031308) {
                fs[i] = (float) 12.92 * value;
            } else {
                // The upper clamp is needed only here, since values below the threshold are
                // already under 1.
                if (value > 1) {
                    value = 1;
                }
                fs[i] = (float) (1.055 * Math.pow(value, (1.0 / 2.4)) - 0.055);
            }
        }
        return fs;
    }

    /**
     * Transform a CIE XYZ value to a CMYK value.
     * If the specified <code>xyzvalue</code> array doesn't have
     * at least 3 elements, an
     * <code>ArrayIndexOutOfBoundsException</code> is thrown.
     *
     * @param xyzvalue the input color
     * @return the XYZ color values transformed to CMYK.
     */
    @Override
    public float[] fromCIEXYZ(float[] xyzvalue) {
        return fromRGB(rgbSpace.fromCIEXYZ(xyzvalue));
    }

    /**
     * Transform an RGB color value to a CMYK value.
     * If the specified <code>rgbvalue</code> array doesn't have
     * at least three elements, an
     * <code>ArrayIndexOutOfBoundsException</code> is thrown.
     *
     * @param rgbvalue A float array with at least three elements that is a
     *                 RGB color value.
     * @return A float array of four elements containing the CMYK values.
     */
    @Override
    public float[] fromRGB(float[] rgbvalue) {
        // The sRGB curve is undone in place, so the caller's array is overwritten with linear
        // values.
        for (int i = 0; i < 3; i++) {
            if (rgbvalue[i] < 0.040449936F) {
                rgbvalue[i] /= 12.92F;
            } else {
                rgbvalue[i] = (float) Math.pow((rgbvalue[i] + 0.055) / 1.055, 2.4);
            }
        }
        float r = rgbvalue[0];
        float g = rgbvalue[1];
        float b = rgbvalue[2];

        r = 1 - r;
        g = 1 - g;
        b = 1 - b;
        // Black is the smallest inverted channel; linear RGB (0.5, 0.25, 0) inverts to (0.5, 0.75,
        // 1), giving K=0.5 and CMY (0, 0.5, 1).
        float k = Math.min(r, Math.min(g, b));

        // For pure black K is 1, so CMY is set to 0 rather than divided by zero.
        if (k != 1) {
            r = (r - k) / (1 - k);
            g = (g - k) / (1 - k);
            b = (b - k) / (1 - k);
        } else {
            r = 0;
            g = 0;
            b = 0;
        }
        return new float[]{r, g, b, k};
    }
}
