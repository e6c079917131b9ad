/*
 * Stores an entry object, a length and a byte array on top of the FontSettings fields; each setter
 * assigns its value unchanged. The length is independent of the array, since nothing sets one from
 * the other. Because equality compares both, two records with the same bytes but different lengths
 * are unequal.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.core.engine.imaging.formats.collections.ContentSource;
import com.belvovio.comparison.internal.core.engine.imaging.formats.drawing.OdfParseException;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class EntryLengthBuffer extends FontSettings {
    private OdfParseException entry;
    private long length;
    private byte[] bytes;

    public EntryLengthBuffer(MetafileRecord metaRecord) {
        super(metaRecord);
    }

    public final OdfParseException getEntry() {
        return this.entry;
    }

    public final void setEntry(OdfParseException value) {
        this.entry = value;
    }

    public final long getLength() {
        return this.length;
    }

    public final void setLength(long value) {
        this.length = value;
    }

    public final byte[] getBytes() {
        return this.bytes;
    }

    public final void setBytes(byte[] value) {
        this.bytes = value;
    }

    protected final boolean sameFields(EntryLengthBuffer other) {
        // Checks the base fields first, then the entry by objectsEqual, the length by == and the
        // bytes through ContentSource.arraysEqual.
        return super.sameFields(other) && ShapeTypeUtils.objectsEqual(this.entry, other.entry) && this.length == other.length && ContentSource.arraysEqual(this.bytes, other.bytes);
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            // The exact runtime class must match, so a subclass instance is never equal even when
            // its fields are the same.
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields(((EntryLengthBuffer) obj));
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (this.entry != null ? this.entry.hashCode() : 0);
        // Casting the long keeps only its low 32 bits. Lengths 4294967296 and 0 therefore hash
        // alike, while equals still tells them apart.
        hash = hash * 397 ^ (int) this.length;
        hash = hash * 397 ^ (this.bytes != null ? ArrayBase.wrap(this.bytes).hashCode() : 0);
        return hash;
    }
}
