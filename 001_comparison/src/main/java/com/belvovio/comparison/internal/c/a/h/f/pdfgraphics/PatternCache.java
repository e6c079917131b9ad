/*
 * Maps brushes to the PDF patterns built for them, keyed by a hash computed from the brush
 * contents, so a repeated brush can reuse its pattern. Only brush type 1, handled as an ImageFill,
 * can be keyed. createKey throws for any other type, and contains and get call it too, so
 * isCacheable is the check to make first. add stores a CacheEntry under its key and refuses a key
 * already present; get looks the key up and unwraps the entry's pattern, or returns null.
 */
package com.belvovio.comparison.internal.c.a.h.f.pdfgraphics;

import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.core.engine.rendering.brushes.Brush;
import com.belvovio.comparison.internal.core.engine.rendering.brushes.BrushType;
import com.belvovio.comparison.internal.css.units.ImageFill;
import com.belvovio.comparison.internal.core.engine.rendering.common.hashing.Md5;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.CadFormat;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.FloatComparer;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.IntUtil;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.NotSupportedException;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.collections.HashTable;

/**
 * Caches patterns created for brushes.
 */
public class PatternCache {

    /**
     * Base for keys: equals casts the argument and lets the subclass decide, so each subclass must
     * pair matchesKey with a consistent hashCode.
     */
    private abstract static class CacheKey {
        @Override
        public boolean equals(Object obj) {
            // matchesKey receives the result of this cast even when obj is not a CacheKey;
            // ImageKey.matchesKey returns false when that result is null.
            CacheKey key = TypeUtils.tryCast(obj, CacheKey.class);
            return this.matchesKey(key);
        }

        protected abstract boolean matchesKey(CacheKey other);
    }

    /**
     * Key for image fills whose identity is a single int folded from the fill's bounds, image
     * digest, opacity, transform, wrap mode and colours.
     */
    private static class ImageKey extends CacheKey {
        private ImageFill source;
        private int hash;

        public ImageKey(final ImageFill source) {
            this.source = source;

            int hashBrushOther = source.getBounds().hashCode();
            int hashBrushImage = 137;
            Md5 md5 = new Md5();
            // The image bytes go through an MD5 digest, and each digest byte, converted by
            // CadFormat.toInt, is folded in with the same 13 * h ^ x step used below.
            try {
                for (byte e : md5.computeHash(source.getImage())) {
                    hashBrushImage = (13 * hashBrushImage) ^ CadFormat.toInt(e);
                }
            } finally {
                if (md5 != null) md5.dispose();
            }

            int hashBrushOpacity = FloatComparer.getHashCode(source.getOpacity());
            int hashBrushTransform = source.getTransform().hashCode();
            int hashBrushWrapMode = IntUtil.getHashCode(source.getWrapMode());
            int hashBrushColors;
            if (source.getColors() != null) {
                hashBrushColors = 137;
                for (ArgbColor value : source.getColors()) {
                    hashBrushColors = (13 * hashBrushColors) ^ value.hashCode();
                }
            } else {
                // A null colour array contributes -1, while an empty array leaves 137, so the two
                // fold differently.
                hashBrushColors = -1;
            }

            // Each part is folded as hash = 13 * hash ^ part, starting from 137; with a bounds
            // hash of 0 the first step gives 13 * 137 = 1781.
            this.hash = 137;
            this.hash = (13 * this.hash) ^ hashBrushOther;
            this.hash = (13 * this.hash) ^ hashBrushImage;
            this.hash = (13 * this.hash) ^ hashBrushOpacity;
            this.hash = (13 * this.hash) ^ hashBrushTransform;
            this.hash = (13 * this.hash) ^ hashBrushWrapMode;
            this.hash = (13 * this.hash) ^ hashBrushColors;
        }

        @Override
        public int hashCode() {
            return this.hash;
        }

        /**
         * The other key matches when it is an ImageKey with the same folded hash; only the stored
         * ints are compared here.
         */
        @Override
        protected boolean matchesKey(CacheKey other) {
            ImageKey key = TypeUtils.tryCast(other, ImageKey.class);
            if (DomUtils.referenceEquals(null, key)) {
                return false;
            }

            return IntUtil.equals(hash, key.hash);
        }
    }

    /**
     * Table value pairing a key with its pattern. It hashes as its key and equals either an equal
     * key or an entry with an equal key, so lookups by key alone find it.
     */
    private static class CacheEntry {
        private CacheKey key;
        private PdfPattern value;

        public CacheEntry(final CacheKey key, final PdfPattern value) {
            this.key = key;
            this.value = value;
        }

        public PdfPattern getValue() {
            return this.value;
        }

        public CacheKey getKey() {
            return this.key;
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            CacheKey key2 = TypeUtils.tryCast(obj, CacheKey.class);
            if (!DomUtils.referenceEquals(null, key2)) {
                return this.getKey().equals(key2);
            }

            CacheEntry entry = TypeUtils.tryCast(obj, CacheEntry.class);
            if (!DomUtils.referenceEquals(null, entry)) {
                return this.getKey().equals(entry.getKey());
            }

            return false;
        }
    }

    public PatternCache() {

        this.entries = new HashTable();
    }

    private final HashTable entries;

    /**
     * Type 1 brushes are the only ones createKey can handle, so this decides whether contains, add
     * and get may be called.
     */
    public static boolean isCacheable(final Brush brush) {
        // only image brushes are cached
        switch (brush.getType()) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    private static CacheKey createKey(final Brush brush) {
        switch (brush.getType()) {
            case 1:
                return new ImageKey((ImageFill) brush);
            default:
                throw new NotSupportedException(StringUtils.format("{0} is not supported for caching.",
                    new Object[]{EnumUtils.toString(BrushType.class, brush.getType())}));
        }
    }

    /**
     * Builds a fresh key from the brush on every call, hashing the image again, and throws
     * NotSupportedException for brushes that are not type 1.
     */
    public boolean contains(final Brush brush) {
        return entries.contains(createKey(brush));
    }

    public void add(final Brush brush, final PdfPattern pattern) {
        // Rejects brushes that are not type 1 with the same message createKey would give.
        if (brush.getType() != 1) {
            throw new NotSupportedException(StringUtils.format("{0} is not supported for caching.",
                new Object[]{EnumUtils.toString(BrushType.class, brush.getType())}));
        }

        CacheKey key = createKey(brush);
        // A duplicate key, meaning the same folded hash, throws rather than replacing the stored
        // pattern.
        if (this.entries.contains(key)) {
            throw new UnsupportedTypeException("An element with the same key already exists.");
        }

        this.entries.addItem(key, new CacheEntry(key, pattern));
    }

    public PdfPattern get(final Brush brush) {
        CacheKey key = createKey(brush);
        // Returns null when no entry is stored under the brush's key.
        if (this.entries.contains(key)) {
            return ((CacheEntry) this.entries.get_Item(key)).getValue();
        } else {
            return null;
        }
    }
}
