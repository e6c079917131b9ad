/*
 * Answers nearest-color queries for a palette through a per-instance cache keyed by the queried
 * color, while every other palette query goes straight to the wrapped palette. The constructor
 * checks the palette's entries once. If any entry is not fully opaque, the cache key is the full
 * 32-bit ARGB value. Otherwise the key is only the low 24 RGB bits, so colors that differ only in
 * alpha share one entry. The palette size decides whether cached indexes are stored as bytes,
 * shorts or ints.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.Palette;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.CadFormatException;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/** Palette wrapper that caches the nearest-color lookups of the wrapped palette. */
public final class CachedPalette implements Palette {

    /**
     * Base for every cache variant: it holds the palette that computes misses and makes each
     * Palette method except getNearestColorIndex throw CadFormatException, so an instance is
     * usable only through that one method, which is the only one CachedPalette calls on it.
     */
    private abstract static class PaletteDelegate implements Palette {

        protected final Palette basePalette;

        protected PaletteDelegate(Palette palette) {
            this.basePalette = palette;
        }

        @Override public int getEntriesCount() { throw new CadFormatException(); }
        @Override public int[] getArgb32Entries() { throw new CadFormatException(); }
        @Override public CadColor[] getPalette() { throw new CadFormatException(); }
        @Override public boolean isCompactPalette() { throw new CadFormatException(); }
        @Override public int indexOf(CadColor color) { throw new CadFormatException(); }
        @Override public int getArgb32Color(int index) { throw new CadFormatException(); }
        @Override public int getEntryIndex(int colorIndex) { throw new CadFormatException(); }
    }

    private static class MaskedKeyByteCache extends PaletteDelegate {

        public MaskedKeyByteCache(Palette baseP) {
            super(baseP);
        }

        /**
         * Maps 24-bit RGB keys to palette indexes; entries are added on misses and never removed
         * here, so it grows with the number of distinct colors queried.
         */
        private Dictionary2<Integer, Byte> maskedByteCache = new Dictionary2<>();

        @Override
        public int getNearestColorIndex(int colorArgb) {
            // Dropping the alpha byte merges colors that differ only in alpha: 0x80FF0000 and
            // 0xFFFF0000 both give key 0xFF0000, and the index first computed for either one is
            // returned for both.
            int key = colorArgb & 0xFFFFFF;
            // One-element holder for tryGetValue's result; its preset 0 is read below but replaced
            // whenever the key is missing.
            Byte[] found = { (byte) 0 };
            boolean missing = !maskedByteCache.tryGetValue(key, found);
            byte i = found[0];
            if (missing) {
                // Byte storage holds 256 distinct values, so an index of 200 is stored as -56.
                i = (byte) basePalette.getNearestColorIndex(colorArgb);
                maskedByteCache.addItem(key, (byte) i);
            }
            // Masking undoes the byte's sign extension, turning -56 back into 200, so results lie
            // in 0..255.
            return i & 0xFF;
        }
    }

    private static class MaskedKeyShortCache extends PaletteDelegate {

        public MaskedKeyShortCache(Palette baseP) {
            super(baseP);
        }

        private Dictionary2<Integer, Short> maskedShortCache = new Dictionary2<>();

        @Override
        public int getNearestColorIndex(int colorArgb) {
            int key = colorArgb & 0xFFFFFF;
            Short[] found = { (short) 0 };
            boolean missing = !maskedShortCache.tryGetValue(key, found);
            short i = found[0];
            if (missing) {
                // Short storage serves palettes of 257 to 65536 entries; for example, index 40000
                // is stored as -25536.
                i = (short) basePalette.getNearestColorIndex(colorArgb);
                maskedShortCache.addItem(key, (short) i);
            }
            // Masking with 0xFFFF restores 40000 from -25536, giving results in 0..65535.
            return i & 0xFFFF;
        }
    }

    private static class MaskedKeyIntCache extends PaletteDelegate {

        public MaskedKeyIntCache(Palette baseP) {
            super(baseP);
        }

        private Dictionary2<Integer, Integer> maskedIntCache = new Dictionary2<>();

        @Override
        public int getNearestColorIndex(int colorArgb) {
            int key = colorArgb & 0xFFFFFF;
            Integer[] found = { 0 };
            boolean missing = !maskedIntCache.tryGetValue(key, found);
            int i = found[0];
            if (missing) {
                i = basePalette.getNearestColorIndex(colorArgb);
                maskedIntCache.addItem(key, i);
            }
            return i;
        }
    }

    private static class FullKeyByteCache extends PaletteDelegate {

        /**
         * Keyed by the full ARGB value, so the same RGB with different alpha values gets separate
         * entries and separate base lookups.
         */
        private final Dictionary2<Integer, Byte> colorCache;

        {
            colorCache = new Dictionary2<>();
        }

        public FullKeyByteCache(Palette baseP) {
            super(baseP);
        }

        /**
         * Builds the cache, or returns the palette itself if allocation throws OutOfMemoryError;
         * the caller then holds an uncached palette that still answers every Palette method.
         */
        public static Palette tryCreate(Palette baseP) {
            try {
                return new FullKeyByteCache(baseP);
            } catch (OutOfMemoryError e) {
                return baseP; // no memory for a cache: use the palette directly
            }
        }

        @Override
        public int getNearestColorIndex(int colorArgb) {
            int key = colorArgb;
            Byte[] found = { (byte) 0 };
            boolean missing = !colorCache.tryGetValue(key, found);
            byte i = found[0];
            if (missing) {
                i = (byte) basePalette.getNearestColorIndex(colorArgb);
                colorCache.addItem(key, (byte) i);
            }
            return i & 0xFF;
        }
    }

    private static class FullKeyShortCache extends PaletteDelegate {

        private Dictionary2<Integer, Short> shortCache;

        {
            shortCache = new Dictionary2<>();
        }

        public FullKeyShortCache(Palette baseP) {
            super(baseP);
        }

        public static Palette tryCreate(Palette baseP) {
            try {
                return new FullKeyShortCache(baseP);
            } catch (OutOfMemoryError e) {
                return baseP; // no memory for a cache: use the palette directly
            }
        }

        @Override
        public int getNearestColorIndex(int colorArgb) {
            int key = colorArgb;
            Short[] found = { (short) 0 };
            boolean missing = !shortCache.tryGetValue(key, found);
            short i = found[0];
            if (missing) {
                i = (short) basePalette.getNearestColorIndex(colorArgb);
                shortCache.addItem(key, (short) i);
            }
            return i & 0xFFFF;
        }
    }

    private static class FullKeyIntCache extends PaletteDelegate {

        private Dictionary2<Integer, Integer> intCache;

        {
            intCache = new Dictionary2<>();
        }

        private FullKeyIntCache(Palette baseP) {
            super(baseP);
        }

        public static Palette tryCreate(Palette p) {
            try {
                return new FullKeyIntCache(p);
            } catch (OutOfMemoryError e) {
                return p; // no memory for a cache: use the palette directly
            }
        }

        @Override
        public int getNearestColorIndex(int colorArgb) {
            int key = colorArgb;
            Integer[] found = { 0 };
            boolean missing = !intCache.tryGetValue(key, found);
            int i = found[0];
            if (missing) {
                i = basePalette.getNearestColorIndex(colorArgb);
                intCache.addItem(key, i);
            }
            return i;
        }
    }

    /**
     * Receives every Palette call other than the nearest-color lookups, since the cache delegate
     * would throw on them.
     */
    private final Palette sourcePalette;

    /**
     * Either a cache delegate or, after an OutOfMemoryError fallback, the source palette itself;
     * only getNearestColorIndex is called on it.
     */
    private final Palette cachedPalette;

    @Override public int getEntriesCount() { return sourcePalette.getEntriesCount(); }
    @Override public int[] getArgb32Entries() { return sourcePalette.getArgb32Entries(); }
    @Override public CadColor[] getPalette() { return sourcePalette.getPalette(); }
    @Override public boolean isCompactPalette() { return sourcePalette.isCompactPalette(); }
    @Override public int getArgb32Color(int index) { return sourcePalette.getArgb32Color(index); }
    @Override public int getEntryIndex(int colorIndex) { return sourcePalette.getEntryIndex(colorIndex); }

    /**
     * srcPalette and each entry of its getPalette array must be non-null, because both are
     * dereferenced before any check.
     */
    public CachedPalette(Palette srcPalette) {
        boolean translucent = false;
        CadColor[] cadColorArr = srcPalette.getPalette();
        for (CadColor col : cadColorArr) {
            // Alpha is compared as an unsigned byte; one entry below 255 ends the scan and selects
            // full-ARGB keys, and an empty array leaves the palette treated as opaque.
            if ((col.getA() & 0xFF) != 255) { translucent = true; break; }
        }
        // Fully opaque palettes are cached by RGB only; the cache value type follows the palette size.
        if (srcPalette.getEntriesCount() <= 256) {
            // The size limits are inclusive: exactly 256 entries still uses byte storage, while a
            // 300-entry palette falls through to the short branch.
            if (translucent) {
                cachedPalette = FullKeyByteCache.tryCreate(srcPalette);
            } else {
                // Opaque palettes build the masked caches directly, without the OutOfMemoryError
                // fallback used for the full-key ones.
                cachedPalette = new MaskedKeyByteCache(srcPalette);
            }
        } else if (srcPalette.getEntriesCount() <= 65536) {
            if (translucent) {
                cachedPalette = FullKeyShortCache.tryCreate(srcPalette);
            } else {
                cachedPalette = new MaskedKeyShortCache(srcPalette);
            }
        } else if (translucent) {
            cachedPalette = FullKeyIntCache.tryCreate(srcPalette);
        } else {
            cachedPalette = new MaskedKeyIntCache(srcPalette);
        }
        sourcePalette = srcPalette;
    }

    @Override
    public int getNearestColorIndex(int colorArgb) {
        return cachedPalette.getNearestColorIndex(colorArgb);
    }

    @Override
    public int indexOf(CadColor color) {
        // Converts the color to ARGB, so indexOf returns the nearest-color index and shares the
        // cache with getNearestColorIndex.
        return getNearestColorIndex(color.toArgb());
    }
}
