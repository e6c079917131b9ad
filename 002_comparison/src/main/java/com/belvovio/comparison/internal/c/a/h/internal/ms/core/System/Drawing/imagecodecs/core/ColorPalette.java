package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.ColorPaletteCacherUsingAlpha;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;

/**
 * Represents a color palette.
 */
public final class ColorPalette implements IColorPalette
{
    private int[] entries;
    private ColorPaletteCacher cacher;
    private boolean compactPalette;


    /**
     * Initializes a new instance of the {@link ColorPalette} class.
     * 
     * @param entries The palette entries.
     * @param isCompactPalette Indicates a palette is compact.
     */
    public ColorPalette(int[] entries, boolean isCompactPalette)
    {
        initialize(entries, isCompactPalette);
    }

    /**
     * Initializes a new instance of the {@link ColorPalette} class.
     * 
     * @param entries The palette entries.
     */
    public ColorPalette(int[] entries)
    {
        this(entries, false);
    }

    /**
     * The plain cacher is used only if every entry has alpha 0xFF. One translucent entry selects
     * the alpha-aware cacher. An empty array counts as opaque and is rejected by
     * ColorPaletteCacher. A null array fails in the loop.
     */
    private void initialize(int[] entries, boolean isCompactPalette)
    {
        boolean opaquePalette = true;
        for(int color : entries)
        {
            // The mask removes the sign bits from the arithmetic shift, so 0xFF000000 yields 0xFF.
            int alpha = (color >> 24) & 0xFF;
            if (alpha != 0xFF)
            {
                opaquePalette = false;
                break;
            }
        }
        
        this.cacher = opaquePalette ? new ColorPaletteCacher(entries) : new ColorPaletteCacherUsingAlpha(entries);
        // The entries are kept by reference. Only getArgb32Entries hands out a copy.
        this.entries = entries;
        this.compactPalette = isCompactPalette;
    }


    /**
     * Gets count of entries in the palette.
     */
    @Override
    public int getEntriesCount()
    {
        return this.entries.length;
    }

    /**
     * Returns a copy of ARGB32 colors of the palette.
     */
    @Override
    public int[] getArgb32Entries()
    {
        int[] entries = ArrayHelper.getColors(this.entries.length);
        System.arraycopy(this.entries, 0, entries, 0, this.entries.length);
        return entries;
    }

    /**
     * Indicates if the palette is compact.
     */
    @Override
    public boolean isCompactPalette()
    {
        return this.compactPalette;
    }

    /**
     * Gets the nearest in the palette color to the specified color.
     * 
     * @param color Specified color.
     */
    @Override
    public int getNearestColorIndex(int color)
    {
        return this.cacher.getNearestColorIndex(color);
    }

    /**
     * Gets color in the palette by the specified index.
     * 
     * @param index Color index.
     */
    @Override
    public int getArgb32Color(int index)
    {
        // Valid indexes are 0 to getEntriesCount() - 1.
        if (index >= this.entries.length || index < 0)
        {
            throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
        }

        return this.entries[index];
    }
}
