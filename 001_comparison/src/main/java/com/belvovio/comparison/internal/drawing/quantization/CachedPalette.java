/*
 * Wraps a palette so that repeated nearest-color queries are answered from a memo instead of being
 * recomputed. The constructor picks one lookup strategy from the source's entry count, and only
 * getNearestColorIndex goes through it. Entry count, entries, compactness and color-by-index go
 * straight to the source. Each lookup holds the source as its fallback, asks it once per key and
 * stores the answer.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.quantization.contracts.ColorPalette;
import com.belvovio.comparison.internal.html.helpers.TypeUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * A coloe palette adapter, that caches palette mappings for speedup.
 */
public final class CachedPalette implements ColorPalette {
    private final ColorPalette source;
    private final LookupBase lookup;

    /**
     * Initializes a new instance of the {@link CachedPalette} class.
     * @param source The source palette.
     */
    public CachedPalette(ColorPalette source){
        // source is dereferenced here before any field is set, so a null source throws
        // NullPointerException. Up to 256 entries use a hash map that grows with the number of
        // distinct colors queried. Larger palettes use a preallocated table of 16,777,216 slots,
        // holding short values while indexes fit in 0..65535 and int values beyond that.
        if (source.getEntriesCount() <= 256)
            lookup = new HashLookup(source);
        else if (source.getEntriesCount() <= 65536)
            lookup = new ShortLookup(source);
        else
            lookup = new IntLookup(source);

        this.source = source;
    }

    @Override
    public int getEntriesCount(){
        return source.getEntriesCount();
    }

    @Override
    public int[] getArgb32Entries(){
        return source.getArgb32Entries();
    }

    @Override
    public boolean isCompactPalette(){
        return source.isCompactPalette();
    }

    @Override
    public int getNearestColorIndex(int argb32Color){
        return lookup.getNearestColorIndex(argb32Color);
    }

    @Override
    public int getArgb32Color(int index){
        return source.getArgb32Color(index);
    }

    private static class HashLookup extends LookupBase
    {
        /**
         * Keyed by the full 32-bit ARGB value, so colors that differ only in alpha get separate
         * entries.
         */
        private final Map<Integer, Integer> cache = new HashMap<Integer, Integer>();

        public HashLookup(ColorPalette palette)
        {
            super(palette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color)
        {
            Integer nearestColorIndex = cache.get(argb32Color);
            // A missing key means the color was never queried. The fallback result is stored so
            // that the next call for it is a map hit.
            if (nearestColorIndex == null){
                nearestColorIndex = fallback.getNearestColorIndex(argb32Color);
                cache.put(argb32Color, nearestColorIndex);
            }

            return nearestColorIndex;
        }
    }

    private static class ByteLookup extends LookupBase
    {
        private byte[] values;
        private byte[] filled;

        public ByteLookup(ColorPalette palette)
        {
            super(palette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color){
            byte value;
            int index = argb32Color & 0x00FFFFFF;
            // TODO: Not threadsafe
            if (TypeUtils.castToInt(filled[index], 6) > 0) {
                value = values[index];
            } else {
                value = TypeUtils.castToByte(fallback.getNearestColorIndex(argb32Color), 9);
                filled[index] = 1;
                values[index] = value;
            }

            return TypeUtils.castToInt(value, 6);
        }
    }

    private static class ShortLookup extends LookupBase
    {
        private final short[] values = new short[0x01000000];
        private final byte[] filled = new byte[0x01000000];

        public ShortLookup(ColorPalette palette)
        {
            super(palette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color){
            short value;
            // Masking drops the top byte, so the table is keyed by the low 24 bits. 0x80FF0000 and
            // 0xFFFF0000 share one slot and get whichever index was computed first.
            int index = argb32Color & 0x00FFFFFF;
            // TODO: Not threadsafe
            if (TypeUtils.castToInt(filled[index], 6) > 0) {
                value = values[index];
            } else {
                value = TypeUtils.castToShort(fallback.getNearestColorIndex(argb32Color), 9);
                // The separate filled flag marks the slot as computed. It is needed because a
                // cached index of 0 looks the same as an empty slot in values.
                filled[index] = 1;
                values[index] = value;
            }

            // Java shorts are signed, so indexes above 32767 are stored as negatives and masking
            // restores them. For example, 40000 is stored as -25536 and comes back as 40000.
            return value & 0xFFFF;
        }
    }

    private static class IntLookup extends LookupBase
    {
        private final int[] values = new int[0x01000000];
        private final byte[] filled = new byte[0x01000000];

        public IntLookup(ColorPalette palette)
        {
            super(palette);
        }

        @Override
        public int getNearestColorIndex(int argb32Color){
            int value;
            int index = argb32Color & 0x00FFFFFF;
            // TODO: Not threadsafe
            if (TypeUtils.castToInt(filled[index], 6) > 0) {
                value = values[index];
            } else {
                value = fallback.getNearestColorIndex(argb32Color);
                filled[index] = 1;
                values[index] = value;
            }

            return value;
        }
    }

    private static abstract class LookupBase
    {
        /**
         * The palette that actually computes nearest indexes. Subclasses call it only on a cache
         * miss.
         */
        protected final ColorPalette fallback;

        protected LookupBase(ColorPalette fallback)
        {
            this.fallback = fallback;
        }

        public abstract int getNearestColorIndex(int argb32Color);
    }
}
