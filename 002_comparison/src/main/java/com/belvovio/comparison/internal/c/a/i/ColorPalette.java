package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.common.ColorConverter;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.common.NearestColorFinder;

public final class ColorPalette implements IColorPalette {

    private final int[] entries;
    private final NearestColorFinder colorFinder;
    private final boolean compact;

    public ColorPalette(int[] argb32Entries, boolean isCompact) {
        if (argb32Entries == null) {
            throw new ArgumentNullException("argb32Entries");
        }
        // The caller's array is kept as given, not copied, and the nearest-colour finder is built
        // over that same array, so both read the same entries.
        this.entries = argb32Entries;
        this.colorFinder = new NearestColorFinder(argb32Entries);
        this.compact = isCompact;
    }

    public ColorPalette(int[] argb32Entries) {
        this(argb32Entries, false);
    }

    public ColorPalette(Color[] colors, boolean isCompact) {
        this(ColorConverter.toArgb32(colors), isCompact);
    }

    /**
     * Gets the number of entries in this color palette.
     *
     * @return The number of entries in this color palette.
     */
    @Override
    public int getEntriesCount() {
        return this.entries.length;
    }

    /**
     * Gets the list of int-encoded colors in this color palette.
     * The returned array is a copy.
     *
     * @return The array of int-encoded colors.
     */
    @Override
    public int[] getArgb32Entries() {
        return (int[]) this.entries.clone();
    }

    /**
     * Gets a value indicating whether this palette is compacted.
     */
    @Override
    public boolean isCompactPalette() {
        return compact;
    }

    /**
     * Returns null for a null source. Exactly getEntriesCount() values are copied from
     * getArgb32Entries(), and compactness comes from the argument, not from the source.
     */
    public static ColorPalette copyPalette(IColorPalette source, boolean isCompactPalette) {
        ColorPalette palette = null;
        if (source != null) {
            int[] argb32;
            argb32 = new int[source.getEntriesCount()];
            System.arraycopy(source.getArgb32Entries(), 0, argb32, 0, argb32.length);
            palette = new ColorPalette(argb32, isCompactPalette);
        }
        return palette;
    }

    public static ColorPalette copyPalette(IColorPalette source) {
        // A null source gives null; otherwise the copy keeps the source's own compact flag.
        return copyPalette(source, source != null && source.isCompactPalette());
    }

    /**
     * Selects nearest color index from the palette for the given int-encoded color.
     *
     * @param argb32Color The int-encoded color to find nearest color index for.
     * @return Nearest color index in the palette.
     */
    @Override
    public int getNearestColorIndex(int argb32Color) {
        return this.colorFinder.findNearestIndex(argb32Color);
    }

    /**
     * Selects nearest color index from the palette for a give Color instance.
     *
     * @param color The Color instance to find nearest color index for.
     * @return Nearest color index in the palette.
     */
    @Override
    public int getNearestColorIndex(Color color) {
        // A null color fails with a NullPointerException, since toArgb is called on it.
        return this.colorFinder.findNearestIndex(color.toArgb());
    }

    /**
     * Gets the int-encoded color at the specified index of the palette.
     *
     * @param index A zero-based color index in the palette.
     * @return The int value which represents the color at the specified index of the palette in int-encoded format.
     * @throws ArgumentOutOfRangeException When index lies out of palette entries count.
     */
    @Override
    public int getArgb32Color(int index) {
        // Valid indices run from 0 to length - 1; for a 16-entry palette, -1 and 16 both throw,
        // and an empty palette rejects every index.
        if ((index < this.entries.length) && (index >= 0)) {
            return this.entries[index];
        }

        throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
    }

    @Override
    public Color getColor(int index) {
        return Color.fromArgb(getArgb32Color(index));
    }
}
