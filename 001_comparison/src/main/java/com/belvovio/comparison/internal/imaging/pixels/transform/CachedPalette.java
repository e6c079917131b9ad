/*
 * Caches nearest-color lookups of a wrapped ColorTable. Each query is keyed by the low 24 bits of
 * the ARGB value. The first query for a key asks the wrapped table and stores the answer, and
 * later queries read the stored answer back. The constructor picks one of three cache classes by
 * palette size, and every other ColorTable method passes straight through to the wrapped table.
 * Because alpha is dropped from the key, colors that differ only in alpha share whichever index
 * was looked up first.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.core.ColorConverter;
import com.belvovio.comparison.internal.imaging.pixels.transform.api.ColorTable;

public final class CachedPalette implements ColorTable {
    /**
     * Common base of the three caches; it holds the palette they consult on a miss.
     */
    private static abstract class NearestColorFinder {
        protected final ColorTable palette;

        protected NearestColorFinder(ColorTable palette) {
            this.palette = palette;
        }

        public abstract int getNearestColorIndex(int argb32Color);
    }

    private static class ByteIndexCache extends NearestColorFinder {
        /**
         * Each cache allocates two 2^24-entry arrays up front, one slot per RGB value. That is 16
         * MiB of indices plus 16 MiB of flags here, 48 MiB for the short cache and 80 MiB for the
         * int cache.
         */
        private final byte[] byteIndices = new byte[1 << 24];
        private final byte[] byteFilled = new byte[1 << 24];

        public ByteIndexCache(ColorTable palette) {
            super(palette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            // Masking keeps red, green and blue and drops alpha, so 0x80FF0000 and 0xFFFF0000 both
            // give key 0xFF0000.
            int key = argb32Color & 0xffffff;
            byte index;
            if (ColorConverter.unpackBits(byteFilled[key], 6) > 0) {
                index = byteIndices[key];
            } else {
                index = ColorConverter.packByte(this.palette.getNearestColorIndex(argb32Color), 9);
                // The flag is set to 1 after the first lookup, so the test above sends later calls
                // for the same key to the stored index.
                byteFilled[key] = 1;
                byteIndices[key] = index;
            }
            return ColorConverter.unpackBits(index, 6);
        }
    }

    private static class ShortIndexCache extends NearestColorFinder {
        private final short[] shortIndices = new short[1 << 24];
        private final byte[] shortFilled = new byte[1 << 24];

        public ShortIndexCache(ColorTable palette) {
            super(palette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            int key = argb32Color & 0xffffff;
            short index;
            if (ColorConverter.unpackBits(shortFilled[key], 6) > 0) {
                index = shortIndices[key];
            } else {
                index = ColorConverter.packShort(this.palette.getNearestColorIndex(argb32Color), 9);
                shortFilled[key] = 1;
                shortIndices[key] = index;
            }
            // Masking with 0xFFFF reads the stored short as unsigned, 0 to 65535, instead of
            // letting Java sign-extend it.
            return index & 0xFFFF;
        }
    }

    private static class IntIndexCache extends NearestColorFinder {
        private final int[] intIndices = new int[1 << 24];
        private final byte[] intFilled = new byte[1 << 24];

        public IntIndexCache(ColorTable palette) {
            super(palette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            int key = argb32Color & 0xffffff;
            int index;
            if (ColorConverter.unpackBits(intFilled[key], 6) > 0) {
                index = intIndices[key];
            } else {
                // Int indices are stored exactly as the wrapped table returns them, with no
                // packing.
                index = this.palette.getNearestColorIndex(argb32Color);
                intFilled[key] = 1;
                intIndices[key] = index;
            }
            return index;
        }
    }

    /**
     * The wrapped table; every call except nearest-color lookup goes straight to it.
     */
    private final ColorTable palette;
    private final NearestColorFinder indexer;

    public CachedPalette(ColorTable palette) {
        // The cut-offs are inclusive: 256 entries picks the byte cache, 257 or 65536 picks the
        // short cache, and 65537 picks the int cache.
        if (palette.getEntriesCount() <= 1 << 8) {
            indexer = new ByteIndexCache(palette);
        } else if (palette.getEntriesCount() <= 1 << 16) {
            indexer = new ShortIndexCache(palette);
        } else {
            indexer = new IntIndexCache(palette);
        }
        this.palette = palette;
    }

    @Override
    public int getEntriesCount() {
        return palette.getEntriesCount();
    }

    @Override
    public int[] getArgb32Entries() {
        return palette.getArgb32Entries();
    }

    @Override
    public boolean isCompactPalette() {
        return palette.isCompactPalette();
    }

    @Override
    public int getNearestColorIndex(int argb32Color) {
        return indexer.getNearestColorIndex(argb32Color);
    }

    @Override
    public int getArgb32Color(int index) {
        return palette.getArgb32Color(index);
    }
}
