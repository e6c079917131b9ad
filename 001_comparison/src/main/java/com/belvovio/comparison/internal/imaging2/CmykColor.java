/*
 * CmykColor holds four 8-bit ink components packed into one long, with cyan in bits 24–31 down to
 * black in bits 0–7, plus a flag that tells a set color from the default empty one. Static helpers
 * convert between arrays of packed RGB ints and colors. Equality, hashing and copying all use both
 * the flag and the packed value.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.imaging2.common.ValueType;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging2.internal.utils.MathUtils;
import com.belvovio.comparison.internal.imaging2.internal.utils.LongUtils;
import com.belvovio.comparison.internal.imaging2.internal.utils.BooleanUtils;
import com.belvovio.comparison.internal.imaging2.internal.lang.ObjectBase;

/**
 * Represents CMYK color.
 */
@ValueType
public class CmykColor extends ObjectBase {
    private static final CmykColor Empty = new CmykColor();
    private boolean hasValue;
    private long packedValue;

    public CmykColor() {
        this.hasValue = false;
        this.packedValue = 0;
    }

    private CmykColor(long value) {
        this.packedValue = value;
        this.hasValue = true;
    }

    @Deprecated
    public static CmykColor fromCmyk(int c, int m, int y, int k) {
        checkComponent(c, "cyan");
        checkComponent(m, "magenta");
        checkComponent(y, "yellow");
        checkComponent(k, "black");
        // Each component has been checked to lie in 0..255, so the ORs cannot overlap. For
        // example, c=255 and the rest 0 gives 0xFF000000L.
        long packedValue = ((long) c << 24 | (long) m << 16 | (long) y << 8 | k << 0) & 0xFFFFFFFFL;
        return new CmykColor(packedValue);
    }

    private static void checkComponent(int value, String name) {
        if (value < 0 || value > 255) {
            throw new ArgumentOutOfRangeException(name);
        }
    }

    @Deprecated
    public static CmykColor[] fromRgbArray(int[] rgba) {
        CmykColor[] result = new CmykColor[rgba.length];
        for (int i = 0; i < rgba.length; i++) {
            int b = (rgba[i] >> 0) & 0xFF;
            int g = (rgba[i] >> 8) & 0xFF;
            int r = (rgba[i] >> 16) & 0xFF;

            // K is 255 minus the brightest channel. For r=200, g=100, b=50 this gives K=55, then
            // C=0, M=25500/200=127 and Y=38250/200=191, because integer division truncates.
            int initialK = MathUtils.min(MathUtils.min(255 - b, 255 - g), 255 - r);

            // Pure black gives K=255, which would make the divisor 255-K zero, so that case takes
            // the else branch.
            if (initialK < 255) {
                result[i] = CmykColor.fromCmyk(
                        ((255 * (255 - r - initialK)) / (255 - initialK)),
                        ((255 * (255 - g - initialK)) / (255 - initialK)),
                        ((255 * (255 - b - initialK)) / (255 - initialK)),
                        initialK);
            } else {
                result[i] = CmykColor.fromCmyk(0, 0, 0, initialK);
            }
        }
        return result;
    }

    @Deprecated
    public static int[] toRgbArray(CmykColor[] colors) {
        int[] rgba = new int[colors.length];

        for (int i = 0; i < colors.length; i++) {
            // Alpha is always forced opaque. Masking with 0xFF restores the unsigned 0..255 value
            // from the signed byte getters. Division binds tighter than the shift, so each channel
            // is (255-X)(255-K)/255 before it is shifted. For C=0 and K=55 the channel is
            // 255*200/255=200.
            rgba[i] = 0xFF000000
                    | (255 - (colors[i].getC() & 0xFF)) * (255 - (colors[i].getK() & 0xFF)) / 255 << 16
                    | (255 - (colors[i].getM() & 0xFF)) * (255 - (colors[i].getK() & 0xFF)) / 255 << 8
                    | (255 - (colors[i].getY() & 0xFF)) * (255 - (colors[i].getK() & 0xFF)) / 255;
        }
        return rgba;
    }

    public byte getC() {
        // The cast yields a signed byte, so a component of 200 is returned as -56.
        return (byte) (int) ((packedValue >> 24) & 0xFFL);
    }

    public byte getM() {
        return (byte) (int) ((packedValue >> 16) & 0xFFL);
    }

    public byte getY() {
        return (byte) (int) ((packedValue >> 8) & 0xFFL);
    }

    public byte getK() {
        return (byte) (int) ((packedValue >> 0) & 0xFFL);
    }

    @Override
    public int hashCode() {
        return LongUtils.hashCode(packedValue) ^ BooleanUtils.hashCode(hasValue);
    }

    public long toValue() {
        return packedValue;
    }

    public void copyTo(CmykColor objTarget) {
        objTarget.hasValue = hasValue;
        objTarget.packedValue = packedValue;
    }

    public CmykColor copy() {
        CmykColor cmykColor = new CmykColor();
        copyTo(cmykColor);
        return cmykColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof CmykColor)) {
            return false;
        }

        CmykColor objAnother = (CmykColor) obj;
        // An empty color and fromCmyk(0,0,0,0) both pack 0, but their flags differ, so they are
        // unequal.
        return objAnother.hasValue == this.hasValue && objAnother.packedValue == this.packedValue;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object objTarget) {
        copyTo((CmykColor) objTarget);
    }

};
