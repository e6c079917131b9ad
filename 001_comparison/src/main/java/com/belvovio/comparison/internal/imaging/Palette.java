/*
 * Contract for color tables: ARGB32 or CadColor entries, index lookup and nearest-color matching.
 */
package com.belvovio.comparison.internal.imaging;

public interface Palette {

    int getEntriesCount();

    int[] getArgb32Entries();

    CadColor[] getPalette();

    boolean isCompactPalette();

    int getNearestColorIndex(int argb32);

    int indexOf(CadColor color);

    int getArgb32Color(int index);

    int getEntryIndex(int entryIndex);
}
