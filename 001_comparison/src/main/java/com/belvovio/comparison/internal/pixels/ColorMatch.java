package com.belvovio.comparison.internal.pixels;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.math.MathUtils;
import com.belvovio.comparison.internal.c.a.i.color.YuvColor;

public final class ColorMatch
{

    private ColorMatch()
    {
    }

    /**
     * Compare two colors and answer if they are close to the specified degree.
     *
     * @param point1       The first color to compare.
     * @param p            The second color to compare.
     * @param tolerance Tolerance to consider pixels are the same
     * @return True if the colors are close to the specified degree.
     */
    public static boolean isColorClose(ArgbColor point1, ArgbColor p, int tolerance)
    {
        // Channels are masked with 0xFF so each reads as 0..255. The test is strict, so a
        // tolerance of 0 never matches and a gap equal to the tolerance fails.
        return MathUtils.abs((point1.getR() & 0xFF) - (p.getR() & 0xFF)) < tolerance
            && MathUtils.abs((point1.getG() & 0xFF) - (p.getG() & 0xFF)) < tolerance
            && MathUtils.abs((point1.getB() & 0xFF) - (p.getB() & 0xFF)) < tolerance;
    }

    /**
     * Compare two points and answer if they are close to the specified degree.
     *
     * @param point1       The first point to compare.
     * @param p            The second point to compare.
     * @param tolerance Tolerance to consider pixels are the same
     * @return True if the points are close to the specified degree.
     */
    public static boolean isPointClose(YuvColor point1, YuvColor p, int tolerance)
    {
        // Each YUV component must differ by less than the tolerance, compared as the raw values
        // returned.
        return MathUtils.abs(point1.getY() - p.getY()) < tolerance
            && MathUtils.abs(point1.getU() - p.getU()) < tolerance
            && MathUtils.abs(point1.getV() - p.getV()) < tolerance;
    }

    /**
     * Compare two points and answer if they are close to the specified degree.
     *
     * @param point1       The first point to compare.
     * @param p            The second point to compare.
     * @param tolerance Tolerance to consider pixels are the same
     * @return True if the points are close to the specified degree.
     */
    public static boolean isPointCloseWide(YuvColor point1, YuvColor p, int tolerance)
    {
        // Luma may differ by up to twice the tolerance while U and V keep the plain limit. For
        // example, a tolerance of 10 accepts a Y gap of 19 but a U or V gap of only 9.
        return MathUtils.abs(point1.getY() - p.getY()) < tolerance * 2
            && MathUtils.abs(point1.getU() - p.getU()) < tolerance
            && MathUtils.abs(point1.getV() - p.getV()) < tolerance;
    }
}
