/*
 * Wraps a list of packed 32-bit ARGB entries as a Palette. Index lookups read that array, and
 * nearest-color queries go through a PaletteMatcher built over the same entries. The static
 * factories copy another Palette's entries through getArgb32Entries, so the new instance does not
 * share the array that call returned.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentNullException;

public final class ArgbPalette implements Palette {
    /**
     * Set once in the constructor to the matcher's table object.
     */
    public com.belvovio.comparison.internal.vendor.graphics.imaging.internal.colors.ColorTable table;
    private final int[] argbEntries;
    private final com.belvovio.comparison.internal.vendor.graphics.imaging.internal.colors.PaletteMatcher matcher;
    private final boolean compactPalette;

    /**
     * Rejects a null array before building the matcher. The array is kept as given, not copied, so
     * index lookups read it directly.
     */
    public ArgbPalette(int[] argb32Entries, boolean compactPalette)
    {
        if(argb32Entries == null)
        {
            throw new ArgumentNullException("argb32Entries");
        }

        this.argbEntries = argb32Entries;
        this.matcher = new com.belvovio.comparison.internal.vendor.graphics.imaging.internal.colors.PaletteMatcher(argb32Entries);
        this.table = matcher.table;
        this.compactPalette = compactPalette;
    }

    public ArgbPalette(int[] argb32Entries)
    {
        this(argb32Entries, false);
    }

    @Override
    public int getEntriesCount()
    {
        return argbEntries.length;
    }

    @Override
    public int[] getArgb32Entries()
    {
        // Returns a clone so callers can change the result without touching the stored entries.
        return (int[])argbEntries.clone();
    }

    @Override
    public ArgbColor[] getEntries()
    {
        ArgbColor[] result = new ArgbColor[argbEntries.length];
        for(int i = 0; i < result.length; i++)
        {
            result[i] = ArgbColor.fromArgb(argbEntries[i]);
        }

        return result;
    }

    @Override
    public boolean isCompactPalette()
    {
        return compactPalette;
    }

    /**
     * Returns null for a null palette instead of throwing. Otherwise the compact flag is the one
     * passed in, not the source palette's.
     */
    public static ArgbPalette fromPalette(Palette palette, boolean compactPalette)
    {
        ArgbPalette result = null;

        if(palette != null)
        {
            result = new ArgbPalette(palette.getArgb32Entries(), compactPalette);
        }

        return result;
    }

    public static ArgbPalette fromCompactPalette(Palette palette)
    {
        // Carries over the source's compact flag. The null check keeps this call from
        // dereferencing a null palette, which then yields null.
        return ArgbPalette.fromPalette(palette, (palette != null) && palette.isCompactPalette());
    }

    @Override
    public int getNearestColorIndex(int argb32Color)
    {
        return  matcher.findNearestIndex(argb32Color);
    }

    @Override
    public int getNearestColorIndex(ArgbColor color)
    {
        return  matcher.findNearestIndex(color.toArgb());
    }

    @Override
    public int getArgb32Color(int index)
    {
        // An index outside 0..getEntriesCount()-1 throws ArrayIndexOutOfBoundsException.
        return argbEntries[index];
    }

    @Override
    public ArgbColor getColor(int index)
    {
        return ArgbColor.fromArgb(getArgb32Color(index));
    }
}
