/*
 * Declares the operations for a gradient direction and a factory, fromName, that maps a direction
 * name to one of four concrete subclasses. fromName looks the name up in DIRECTION_NAMES and
 * switches on the table index it gets back.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

/// <summary>
/// Specifies a linear direction.
/// </summary>
abstract class LinearDirection
{
    public abstract void applyToLong(ChartLayoutBase gradient, long angle, GradientColor color);

    public abstract void applyToFloat(ChartLayoutBase gradient, float angle, GradientColor color);

    public abstract float getStart(long unpackedRange);

    public abstract float getEnd(long unpackedRange);

    public abstract long packRange(float start, float end);

    public abstract long computeOffset(float ySize, float xSize, float quasiRatio, long packedRange);

    public abstract float interpolate(float startPoint, long endPoint, int quasiRatio, int packedRange);

    /**
     * Gets the direction from its name.
     *
     * @param str The direction name.
     *
     * @return The direction.
     */
    public static LinearDirection fromName(String str)
    {
        // The index maps onto the KW constants. Any index outside 0 to 3, as for a name not in the
        // table, throws IllegalStateException.
        switch (DIRECTION_NAMES.indexOf(str))
        {
            case KW_left:
                return new FromLeftDirection();
            case KW_top:
                return new FromTopDirection();
            case KW_right:
                return new FromRightDirection();
            case KW_bottom:
                return new FromBottomDirection();
            default:
                throw new IllegalStateException("Unexpected linear direction parameter.");
        }
    }

    /**
     * The order of these names must match the KW values below: bottom 0, left 1, right 2, top 3.
     */
    private static final KeywordTable DIRECTION_NAMES =
        new KeywordTable(
            "fromB",
            "fromL",
            "fromR",
            "fromT");

    /**
     * These are positions in DIRECTION_NAMES, so reordering the table means renumbering them, or
     * fromName returns the wrong direction.
     */
    private static final int KW_bottom = 0;
    private static final int KW_left = 1;
    private static final int KW_right = 2;
    private static final int KW_top = 3;
}
