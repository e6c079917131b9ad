/*
 * Wraps a colour palette and answers nearest-colour lookups through a cache, while the count,
 * entry, compactness and colour-by-index calls go straight to the wrapped palette. The constructor
 * picks one cache strategy from the palette size. On a miss, the strategy asks the wrapped
 * palette, stores the answer, and returns it on later calls for the same key. Stored answers are
 * kept for the life of this object, so later changes to the wrapped palette do not reach keys that
 * are already cached.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to manage links between image palette and color index which can describe this palette.
 */
public final class RgbEntriesPaletteHash implements IColorPalette {

    private final OptimizedHasher hasher;
    private final IColorPalette palette;

    /**
     * Initializes a new instance of the {@link RgbEntriesPaletteHash} class.
     *
     * @param rgbPalette The RGB palette to work with.
     */
    public RgbEntriesPaletteHash(IColorPalette rgbPalette) {
        // Up to 256 entries uses a hash map that grows with the number of distinct colours asked
        // for. Up to 65536 entries uses a 16,777,216-slot short array of about 32 MiB plus a 16
        // MiB flag array. Larger palettes use an int array of about 64 MiB plus the same flag
        // array. Both array caches are allocated in full when they are constructed.
        if (rgbPalette.getEntriesCount() <= 256) {
            this.hasher = new OptimizedHasherUsingMap(rgbPalette);
        } else if (rgbPalette.getEntriesCount() <= 65536) {
            this.hasher = new OptimizedHasher16(rgbPalette);
        } else {

            this.hasher = new OptimizedHasher32(rgbPalette);
        }

        this.palette = rgbPalette;
    }

    @Override
    public int getEntriesCount() {
        return this.palette.getEntriesCount();
    }

    @Override
    public int[] getArgb32Entries() {

        return this.palette.getArgb32Entries();
    }

    @Override
    public boolean isCompactPalette() {

        return this.palette.isCompactPalette();
    }

    /**
     * Gets position in the color index that corresponds to a specified color.
     *
     * @param argb32Color The color to search.
     * @return The position in the color index of the nearest color.
     */
    @Override
    public int getNearestColorIndex(int argb32Color) {

        return this.hasher.getNearestColorIndex(argb32Color);
    }

    @Override
    public int getArgb32Color(int index) {

        return this.palette.getArgb32Color(index);
    }

    /**
     * Common base of the cache strategies; it holds the palette that is queried on a miss.
     */
    private abstract static class OptimizedHasher {
        protected final IColorPalette Palette;

        protected OptimizedHasher(IColorPalette colorPalette) {
            this.Palette = colorPalette;
        }

        public abstract int getNearestColorIndex(int argb32Color);

    }

    private static class OptimizedHasherUsingMap extends OptimizedHasher {
        private final Map<Integer, Integer> nearestColorIndexCache = new HashMap<Integer, Integer>();

        public OptimizedHasherUsingMap(IColorPalette colorPalette) {
            super(colorPalette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            // The key is the full 32-bit colour, alpha included, so the same RGB with a different
            // alpha is stored under its own key.
            Integer value = this.nearestColorIndexCache.get(argb32Color);
            if (value == null) {
                value = this.Palette.getNearestColorIndex(argb32Color);
                this.nearestColorIndexCache.put(argb32Color, value);
            }
            return value;
        }

    }

    private static class OptimizedHasher32 extends OptimizedHasher {
        private final int[] nearestColorIndices = new int[16777216];
        private final byte[] cachedFlags = new byte[16777216];

        public OptimizedHasher32(IColorPalette colorPalette) {
            super(colorPalette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            // Only the low 24 bits pick the slot, so colours that differ only in the top byte
            // share one slot and get whichever answer was stored first.
            final int index = argb32Color & 0x00FFFFFF;

            int result;

            // A zero flag marks an empty slot; the flag is set only together with storing the
            // index, so a set flag always has a stored answer.
            if (Operators.castToInt32(this.cachedFlags[index], 6) > 0) {
                result = this.nearestColorIndices[index];
            } else {

                result = this.Palette.getNearestColorIndex(argb32Color);

                this.cachedFlags[index] = 1;
                this.nearestColorIndices[index] = result;
            }

            return result;
        }
    }

    private static class OptimizedHasher16 extends OptimizedHasher {
        private final short[] nearestColorIndices = new short[16777216];
        private final byte[] cachedFlags = new byte[16777216];

        public OptimizedHasher16(IColorPalette colorPalette) {
            super(colorPalette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            final int index = argb32Color & 0x00FFFFFF;
            short result;

            if (Operators.castToInt32(this.cachedFlags[index], 6) > 0) {
                result = this.nearestColorIndices[index];
            } else {
                result = Operators.castToInt16(this.Palette.getNearestColorIndex(argb32Color), 9);

                this.cachedFlags[index] = 1;
                this.nearestColorIndices[index] = result;
            }

            // Indices are kept as shorts, and the 0xFFFF mask turns them back into 0 to 65535, so
            // a stored short of −25536 comes back as 40000.
            return result & 0xFFFF;
        }
    }

    /**
     * Follows the same flag-then-store scheme as the other array caches, with one byte per stored
     * index.
     */
    @SuppressWarnings("unused")
    private static class OptimizedHasher8 extends OptimizedHasher {
        private byte[] nearestColorIndices;
        private byte[] cachedFlags;

        public OptimizedHasher8(IColorPalette colorPalette) {
            super(colorPalette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            final int index = argb32Color & 0x00FFFFFF;
            byte result;

            if (Operators.castToInt32(this.cachedFlags[index], 6) > 0) {
                result = this.nearestColorIndices[index];
            } else {
                result = Operators.castToByte(this.Palette.getNearestColorIndex(argb32Color), 9);

                this.cachedFlags[index] = 1;
                this.nearestColorIndices[index] = result;
            }

            return Operators.castToInt32(result, 6);
        }
    }
}
