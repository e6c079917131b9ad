package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

/**
 * Provides basic color palette functionality.
 */
public interface IColorPalette
{
    /**
     * Gets the number of entries in palette.
     *
     * @return Number of entries in palette
     */
    int getEntriesCount();

    /**
     * Gets the array of entries in palette.
     *
     * @return Array of entries in palette
     */
    int[] getArgb32Entries();

    /**
     * Gets a value indicating whether this {@code IColorPalette} instance is a compact palette.
     *
     * @return True if this {@code IColorPalette} instance is a compact palette
     */
    boolean isCompactPalette();

    /**
     * Gets the nearest color to the specified value.
     *
     * @param color Color value represented as ARGB32
     * @return Color palette index corresponding to input argb color
     */
    int getNearestColorIndex(int color);

    /**
     * Returns the color corresponding to the specified palette index.
     *
     * @param index Color palette index
     * @return Color value represented as ARGB32
     */
    int getArgb32Color(int index);
}
