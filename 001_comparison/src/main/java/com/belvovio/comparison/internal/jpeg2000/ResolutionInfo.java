/*
 * Stores vertical and horizontal resolution as numerator, denominator and decimal exponent, and
 * converts each to a rounded per-inch value.
 */
package com.belvovio.comparison.internal.jpeg2000;

import com.belvovio.comparison.internal.core.imaging.engine.framework.numerics.PointRounder;

public class ResolutionInfo
{
    private int vNumerator;
    private int vDenominator;
    private byte vExponent;

    private int hNumerator;
    private int hDenominator;
    private byte hExponent;

    public void setVNumerator(int value)
    {
        vNumerator = value;
    }

    public void setVDenominator(int value)
    {
        vDenominator = value;
    }

    public void setVExponent(byte value)
    {
        vExponent = value;
    }

    public void setHNumerator(int value)
    {
        hNumerator = value;
    }

    public void setHDenominator(int value)
    {
        hDenominator = value;
    }

    public void setHExponent(byte value)
    {
        hExponent = value;
    }

    // The stored resolution is per metre; dividing by 39.3701 gives it per inch.
    public long getWidth()
    {
        // The float casts keep 1/3 from truncating to 0, and the exponent is read unsigned, from 0
        // to 255. For example, 2835/1 with exponent 0 gives 2835 / 39.3701 ≈ 72.01, which rounds
        // to 72. A zero denominator yields infinity or NaN instead of throwing.
        return PointRounder.round(((float)vNumerator / (float)vDenominator) * Math.pow(10, (short)(vExponent & 0xff)) / 39.3701) & 0xFFFFFFFFL;
    }

    public long getHeight()
    {
        // Same computation as getWidth, but from the h fields.
        return PointRounder.round(((float)hNumerator / (float)hDenominator) * Math.pow(10, (short)(hExponent & 0xff)) / 39.3701) & 0xFFFFFFFFL;
    }
}
