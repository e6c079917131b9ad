/*
 * Converts color components between the gray, RGB, HSB and CMYK color spaces, all held as arrays
 * of PostScript objects with values nominally in 0 to 1. The four public entry points choose a
 * path from the runtime type of the source color space. Where no direct formula exists they chain
 * two private converters, for example CMYK to RGB to HSB. The private converters read each
 * component with extractDouble and return null when the array is null, too short or holds a
 * non-numeric entry, so a null from the first step of a chain passes through the second as null. A
 * source of an unhandled type also yields null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorspace;

import com.belvovio.comparison.internal.vendor.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

import java.util.Arrays;

/**
 Color coordinate conversion algorithms.
*/
@CadSerializable
public final class ColorConverter
{
    /**
     * Returns the gray level as a one-element array, or null when the source is none of the four
     * handled types.
     */
    public static PostScriptObject[] toGray(ColorSpace2 source)
    {
        if (TypeUtils.isInstance(source, GrayColorSpace.class))
            return source.getComponents();

        // HsbColorSpace extends DeviceRgbColorSpace, so it must be tested before that class.
        if (TypeUtils.isInstance(source, HsbColorSpace.class))
            return rgbToGray(hsbToRgb(source.getComponents()));

        if (TypeUtils.isInstance(source, DeviceRgbColorSpace.class))
            return rgbToGray(source.getComponents());

        if (TypeUtils.isInstance(source, CmykColorSpace.class))
            return cmykToGray(source.getComponents());

        return null;
    }

    /**
     * HsbColorSpace is tested first because it also passes the DeviceRgbColorSpace test, and its
     * components are already hue, saturation and brightness.
     */
    public static PostScriptObject[] toHsb(ColorSpace2 source)
    {
        if (TypeUtils.isInstance(source, HsbColorSpace.class))
            return source.getComponents();

        if (TypeUtils.isInstance(source, DeviceRgbColorSpace.class))
            return rgbToHsb(source.getComponents());

        if (TypeUtils.isInstance(source, CmykColorSpace.class))
            return rgbToHsb(cmykToRgb(source.getComponents()));

        if (TypeUtils.isInstance(source, GrayColorSpace.class))
            return rgbToHsb(grayToRgb(source.getComponents()));

        return null;
    }

    /**
     * RGB sources return their own components and the other types are converted. The HSB test
     * again comes before the RGB test, so HSB values are not returned as if they were red, green
     * and blue.
     */
    public static PostScriptObject[] toRgb(ColorSpace2 source)
    {
        if (TypeUtils.isInstance(source, HsbColorSpace.class))
            return hsbToRgb(source.getComponents());

        if (TypeUtils.isInstance(source, DeviceRgbColorSpace.class))
            return source.getComponents();

        if (TypeUtils.isInstance(source, CmykColorSpace.class))
            return cmykToRgb(source.getComponents());

        if (TypeUtils.isInstance(source, GrayColorSpace.class))
            return grayToRgb(source.getComponents());

        return null;
    }

    /**
     * HSB sources go through RGB first, because no direct HSB-to-CMYK formula is provided here.
     */
    public static PostScriptObject[] toCmyk(ColorSpace2 source)
    {
        if (TypeUtils.isInstance(source, HsbColorSpace.class))
            return rgbToCmyk(hsbToRgb(source.getComponents()));

        if (TypeUtils.isInstance(source, DeviceRgbColorSpace.class))
            return rgbToCmyk(source.getComponents());

        if (TypeUtils.isInstance(source, CmykColorSpace.class))
            return source.getComponents();

        if (TypeUtils.isInstance(source, GrayColorSpace.class))
            return grayToCmyk(source.getComponents());

        return null;
    }

    //This method is used in HsbColorSpace.setComponents
    static double hsbChannel(int n, double hue, double saturation, double brightness)
    {
        // k places the hue on a 0-to-6 wheel, offset by n, and the channel loses saturation ×
        // min(k, 4 − k, 1), floored at 0. For hue 0, saturation 1 and brightness 1: n = 5 gives k
        // = 5 and factor 0, so red is 1; n = 3 and n = 1 each give factor 1, so green and blue are
        // 0. Hue 1 gives the same k as hue 0.
        final double k = (n + hue * 6) % 6;
        final double result = brightness * (1 - saturation * MathUtils.max(0.0, MathUtils.min(MathUtils.min(k, 4 - k), 1.0)));
        // Unlike the private converters, which return null, this method throws. As a result
        // hsbToRgb can raise ParseException2, for example for brightness 2 with saturation 0.
        if (result < 0 || result > 1)
            throw new ParseException2("The result of converting the HSB value to the RGB value is outside the acceptable range.");

        return result;
    }

    private static PostScriptObject[] grayToCmyk(PostScriptObject[] colorComponents)
    {
        if (colorComponents == null || colorComponents.length == 0)
            return null;

        double gray = 0;
        double[] value = {0.0};
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            return null;

        gray = value[0];
        // Gray maps onto black alone: gray 0.25 gives cyan, magenta and yellow of 0 and black of
        // 0.75.
        return (new PostScriptObject[]{new Real(0.0), new Real(0.0), new Real(0.0), new Real(1 - gray)});
    }

    private static PostScriptObject[] rgbToCmyk(PostScriptObject[] colorComponents)
    {
        if (colorComponents == null || colorComponents.length < 3)
            return null;

        double r = 0, g = 0, b = 0;
        double[] value = {0.0};
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            return null;

        r = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[1], value))
            return null;

        g = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[2], value))
            return null;

        b = value[0];
        // Black takes up whatever the brightest channel leaves, and the remaining channels are
        // scaled by 1 − k and floored at 0. For r = 1, g = 0.5, b = 0: k = 0, c = 0, m = 0.5, y =
        // 1.
        final double k = 1 - max(r, g, b);
        // Pure black has no chromatic components; avoids dividing by zero.
        final double c = k == 1 ? 0.0 : max(0.0, (1 - r - k) / (1 - k));
        final double m = k == 1 ? 0.0 : max(0.0, (1 - g - k) / (1 - k));
        final double y = k == 1 ? 0.0 : max(0.0, (1 - b - k) / (1 - k));
        return (new PostScriptObject[]{new Real(c), new Real(m), new Real(y), new Real(k)});
    }

    private static PostScriptObject[] hsbToRgb(PostScriptObject[] colorComponents)
    {
        if (colorComponents == null || colorComponents.length < 3)
            return null;

        double h = 0, s = 0, b = 0;
        double[] value = {0.0};
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            return null;

        h = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[1], value))
            return null;

        s = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[2], value))
            return null;

        b = value[0];
        // The offsets 5, 3 and 1 produce red, green and blue respectively;
        // HsbColorSpace.setComponents uses the same offsets.
        return (new PostScriptObject[]{
                new Real(hsbChannel(5, h, s, b)),
                new Real(hsbChannel(3, h, s, b)),
                new Real(hsbChannel(1, h, s, b))});
    }

    private static PostScriptObject[] rgbToHsb(PostScriptObject[] colorComponents)
    {
        if (colorComponents == null || colorComponents.length < 3)
            return null;

        double r = 0, g = 0, b = 0;
        double[] value = {0.0};
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            return null;

        r = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[1], value))
            return null;

        g = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[2], value))
            return null;

        b = value[0];
        // v is the largest channel and becomes brightness; c is the chroma, the spread between the
        // largest and smallest channels.
        final double v = max(r, g, b);
        final double c = v - min(r, g, b);

        final double epsilon = 1e-6;
        double h = 0;
        // Comparisons use epsilon so that near-equal doubles count as equal. Gray colors (c near
        // 0) get hue 0, and when red ties for the maximum the red branch wins. The + 6.0 and % 6.0
        // wrap a negative g − b into 0 to 6: r = 1, g = 0, b = 0.5 gives 5.5 / 6 ≈ 0.917, while r
        // = 1, g = 0.5, b = 0 gives 0.5 / 6 ≈ 0.083.
        if (MathUtils.abs(c) < epsilon)
            h = 0;
        else if (MathUtils.abs(v - r) < epsilon)
            h = (((g - b) / c) + 6.0) % 6.0 / 6.0;
        else if (MathUtils.abs(v - g) < epsilon)
            h = (((b - r) / c) + 2.0) / 6.0;
        else
            h = (((r - g) / c) + 4.0) / 6.0;

        double s = 0;
        // Black (v near 0) gets saturation 0 instead of a division by zero.
        if (MathUtils.abs(v) < epsilon)
            s = 0;
        else
            s = c / v;

        return (new PostScriptObject[]{
                new Real(h),
                new Real(s),
                new Real(v)});
    }

    private static PostScriptObject[] cmykToRgb(PostScriptObject[] colorComponents)
    {
        if (colorComponents == null || colorComponents.length < 4)
            return null;

        double c = 0, m = 0, y = 0, k = 0;
        double[] value = {0.0};
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            return null;

        c = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[1], value))
            return null;

        m = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[2], value))
            return null;

        y = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[3], value))
            return null;

        k = value[0];
        // Same rule as CmykColorSpace.toRgb, but the results stay in 0 to 1: cyan 0.2 with black
        // 0.3 gives red 0.5.
        return (new PostScriptObject[]{
                new Real(1 - min(1.0, c + k)),
                new Real(1 - min(1.0, m + k)),
                new Real(1 - min(1.0, y + k))});
    }

    private static PostScriptObject[] grayToRgb(PostScriptObject[] colorComponents)
    {
        if (colorComponents == null || colorComponents.length == 0)
            return null;

        double gray = 0;
        double[] value = {0.0};
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            return null;

        gray = value[0];
        // The single gray value is copied into all three channels.
        return (new PostScriptObject[]{new Real(gray), new Real(gray), new Real(gray)});
    }

    private static PostScriptObject[] rgbToGray(PostScriptObject[] colorComponents)
    {
        if (colorComponents == null || colorComponents.length < 3)
            return null;

        double r = 0, g = 0, b = 0;
        double[] value = {0.0};
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            return null;

        r = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[1], value))
            return null;

        g = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[2], value))
            return null;

        b = value[0];
        // The weights add up to 1, so white (1, 1, 1) stays 1 and black stays 0.
        return (new PostScriptObject[]{new Real(0.30 * r + 0.59 * g + 0.11 * b)});
    }

    private static PostScriptObject[] cmykToGray(PostScriptObject[] colorComponents)
    {
        if (colorComponents == null || colorComponents.length < 4)
            return null;

        double c = 0, m = 0, y = 0, k = 0;
        double[] value = {0.0};
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            return null;

        c = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[1], value))
            return null;

        m = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[2], value))
            return null;

        y = value[0];
        value = new double[]{0.0};
        if (!PostScriptObject.extractDouble(colorComponents[3], value))
            return null;

        k = value[0];
        // The darkness from the chromatic channels is weighted as in rgbToGray, added to black and
        // capped at 1: c = m = y = 0 with k = 0.25 gives 0.75.
        return (new PostScriptObject[]{new Real(1 - min(1.0, 0.30 * c + 0.59 * m + 0.11 * y + k))});
    }

    /**
     * Both helpers would throw on an empty argument, because getAsDouble then has no value; every
     * call in this class passes at least two values.
     */
    private static double max(double... values)
    {
        return Arrays.stream(values).max().getAsDouble();
    }

    private static double min(double... values)
    {
        return Arrays.stream(values).min().getAsDouble();
    }
}
