/*
 * Fixed color palette over an ARGB array that chooses its nearest-color search by transparency.
 * When every entry has alpha 255 it uses the RGB-only ColorPaletteLookup, otherwise
 * AlphaColorPaletteLookup. Bulk reads return copies, single reads are bounds-checked, and
 * findNearest returns an index.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.drawing.imaging.raster.common.AlphaColorPaletteLookup;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ArrayAllocator;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.drawing.imaging.raster.common.streams.interfaces.ColorPalette;

public final class IndexedPalette implements ColorPalette {
    private ColorPaletteLookup palette;
    private int[] entries;
    private boolean inverted;

    public IndexedPalette(int[] entries, boolean inverted) {
        init(entries, inverted);
    }

    public IndexedPalette(int[] entries) {
        this(entries, false);
    }

    private void init(int[] entries, boolean inverted) {

        boolean opaque = true;
        for (int argb : entries) {
            // An alpha byte below 255, such as 0x80 in 0x80FF0000, switches to the alpha-aware
            // lookup. A null array fails here with NullPointerException before the lookup's own
            // null check.
            if (((argb >> 24) & 0xff) != 255) {
                opaque = false;
                break;
            }
        }

        this.palette = opaque ? new ColorPaletteLookup(entries) : new AlphaColorPaletteLookup(entries);
        // The caller's array is kept as given, not copied.
        this.entries = entries;
        this.inverted = inverted;
    }

    @Override
    public int getSize() {
        return entries.length;
    }

    @Override
    public int[] getEntries() {
        // Returns a fresh copy, so callers cannot change the stored entries.
        int[] entries = ArrayAllocator.newIntArray(this.entries.length);
        System.arraycopy(this.entries, 0, entries, 0, this.entries.length);
        return entries;
    }

    @Override
    public boolean isInverted() {
        return inverted;
    }

    @Override
    public int findNearest(int color) {
        return palette.findNearest(color);
    }

    @Override
    public int getEntry(int index) {
        if (index >= entries.length || index < 0) {
            throw new ChartIllegalArgumentException("index", "The specified index lies out of the entries length.");
        }
        return entries[index];
    }
}
