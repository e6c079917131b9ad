/*
 * Caches Pattern objects by fill so that a fill seen again can reuse the pattern already built for
 * it. Only fills whose getFillType() returns 2 are supported: contains, add and get all build
 * their key through keyOf, which throws NotSupportedException for any other type. isCacheable is
 * the only member that checks the type without throwing. An ImageKey encodes the fill's image and
 * folds it, with the fill's other properties, into one hash when it is built. A CacheEntry pairs
 * that key with its pattern. Callers should check contains before add, because adding an equal key
 * a second time throws.
 */
package com.belvovio.comparison.internal.core.engine.shapes.rendering.pdf.document.patterns;

import com.belvovio.comparison.internal.core.engine.shapes.collections.Dictionary;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.ArgumentValueException;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.BoundsChecker;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.ByteUtil;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.EnumUtil;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.HexFormatter;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.NotSupportedException;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.hashing.ImageEncoder;
import com.belvovio.comparison.internal.drawing.stroke.Brush;
import com.belvovio.comparison.internal.drawing.stroke.FillFormat;
import com.belvovio.comparison.internal.drawing.stroke.ImageFill;
import java.util.Arrays;
import java.util.Objects;

public class BrushCache {
    /**
     * Maps each BaseKey to a CacheEntry holding that same key and its pattern, so lookups depend
     * on BaseKey.hashCode and equals.
     */
    private final Dictionary cache = new Dictionary();
    /**
     * Lets callers filter fills before calling contains, add or get, which would otherwise throw
     * for unsupported types.
     */
    public static boolean isCacheable(FillFormat fill) {
        if (2 == fill.getFillType()) {
            return true;
        }
        return false;
    }

    public final boolean contains(FillFormat fill) {
        BrushCache.BaseKey key = keyOf(fill);
        return cache.contains(key);
    }

    public final void add(FillFormat brush, Pattern pattern) {
        if (2 == brush.getFillType()) {
            BrushCache.BaseKey key = keyOf(brush);
            // Duplicates are refused rather than overwritten, so the first pattern stored for an
            // equal fill is the one kept.
            if (cache.contains(key)) {
                throw new ArgumentValueException("An element with the same key already exists.");
            } else {
                cache.addItem(key, new BrushCache.CacheEntry(key, pattern));
            }
        } else {
            throw new NotSupportedException(StringUtil.format("{0} is not supported for caching.", Integer.valueOf(brush.getFillType())));
        }
    }

    public final Pattern get(FillFormat fill) {
        BrushCache.BaseKey key = keyOf(fill);
        // Returns null when no equal key is stored; because a new key is built on each call, the
        // fill's image is encoded again every time.
        return cache.contains(key) ? ((BrushCache.CacheEntry)cache.get_Item(key)).getValue() : null;
    }

    /**
     * Builds a fresh key per call; the key holds a reference to the fill passed in, and its
     * constructor does the encoding and hashing.
     */
    private static BrushCache.BaseKey keyOf(FillFormat brush) {
        if (2 == brush.getFillType()) {
            return new BrushCache.ImageKey((ImageFill)brush);
        } else {
            throw new NotSupportedException(StringUtil.format("{0} is not supported for caching.", Integer.valueOf(brush.getFillType())));
        }
    }

    private abstract static class BaseKey {
    @Override
	public boolean equals(Object obj) {
            // Equality is decided by the subclass's matches after the argument is cast to BaseKey.
            return this.matches(BitOps.cast(obj, BaseKey.class));
    }

        protected abstract boolean matches(BrushCache.BaseKey myBrush);
}
    private static class ImageKey extends BrushCache.BaseKey {
        private ImageFill image;
        /**
         * Computed once in the constructor, so changes to the fill afterwards are not reflected in
         * it.
         */
        private int hash;
        private byte[] data;

        public ImageKey(ImageFill brush) {
            this.image = brush;

            int colorHasher = brush.getColorSpace().hashCode();
            // Multiply-xor hash over the encoded bytes, seeded with 137: since * binds tighter
            // than ^, each step is (13 * h) ^ byte; bytes {1, 2} give 1781 ^ 1 = 1780, then 23140
            // ^ 2 = 23142.
            int dataHasher = 137;

            ImageEncoder encoder = new ImageEncoder();
            try {
                byte[] bytes = encoder.encode(brush.getImageData());
                // Kept so that matches can compare the actual bytes, as different images can share
                // a hash.
                this.data = bytes;
                int length = bytes.length;

                for(int index = 0; index < length; ++index) {
                    byte b = bytes[index];
                    dataHasher = 13 * dataHasher ^ ByteUtil.toInt(b);
                }
            } finally {
                if (encoder != null) {
                    encoder.dispose();
                }
            }

            int boundsHasher = BoundsChecker.hash(brush.getLowerBound());
            int matrixHasher = brush.getStyleOptions().hashCode();
            int fillModeHasher = EnumUtil.hashOf(brush.getFillMode());
            int fillStopsHasher;
            if (brush.getFillStops() != null) {
                int multiplierHasher = 137;
                Brush[] stops = brush.getFillStops();
                int stopCount = stops.length;

                for(int index = 0; index < stopCount; ++index) {
                    Brush stop = stops[index];
                    int hasher = stop.hashCode();
                    multiplierHasher = 13 * multiplierHasher ^ hasher;
                }

                fillStopsHasher = multiplierHasher;
            } else {
                // A null stops array contributes -1, while an empty array leaves the seed value
                // 137.
                fillStopsHasher = -1;
            }

            // Combines the six part hashes in a fixed order with the same 13-multiply-xor step,
            // starting from 137.
            this.hash = 137;
            this.hash = 13 * this.hash ^ colorHasher;
            this.hash = 13 * this.hash ^ dataHasher;
            this.hash = 13 * this.hash ^ boundsHasher;
            this.hash = 13 * this.hash ^ matrixHasher;
            this.hash = 13 * this.hash ^ fillModeHasher;
            this.hash = 13 * this.hash ^ fillStopsHasher;
        }

    @Override
	public int hashCode() {
            return this.hash;
    }

    @Override
        protected boolean matches(BrushCache.BaseKey other) {
            BrushCache.ImageKey key = BitOps.cast(other, ImageKey.class);
            // Keys match on the precomputed hash, the encoded image data and the fill's other
            // hashed properties. Any other key type, or null, never matches.
            return ObjectUtils.referenceEquals(null, key) ? false : HexFormatter.isEqual(this.hash, key.hash)
                    && Arrays.equals(this.data, key.data) && sameFill(this.image, key.image);
        }

        /**
         * Compares the same fill properties that went into the hash; the stops arrays are compared
         * element by element through each Brush's equals.
         */
        private static boolean sameFill(ImageFill a, ImageFill b) {
            return Objects.deepEquals(a.getColorSpace(), b.getColorSpace())
                    && Objects.deepEquals(a.getLowerBound(), b.getLowerBound())
                    && Objects.deepEquals(a.getStyleOptions(), b.getStyleOptions())
                    && Objects.deepEquals(a.getFillMode(), b.getFillMode())
                    && Arrays.equals(a.getFillStops(), b.getFillStops());
        }
    }

    /**
     * Dictionary value whose equals accepts either a bare key or another entry, comparing by key
     * in both cases.
     */
    private static class CacheEntry {
        private BrushCache.BaseKey key;
        private Pattern value;

        public CacheEntry(BrushCache.BaseKey key, Pattern value) {
            this.key = key;
            this.value = value;
        }

        public final Pattern getValue() {
            return this.value;
        }

        public final BrushCache.BaseKey getKey() {
            return this.key;
        }

    @Override
        public int hashCode() {
            return this.key.hashCode();
    }

    @Override
	public boolean equals(Object other) {
            BrushCache.BaseKey key = BitOps.cast(other, BaseKey.class);
            if (!ObjectUtils.referenceEquals(null, key)) {
                return this.getKey().equals(key);
            } else {
                BrushCache.CacheEntry entry = BitOps.cast(other, CacheEntry.class);
                return !ObjectUtils.referenceEquals(null, entry) ? this.getKey().equals(entry.getKey()) : false;
            }

    }

    }
}
