/*
 * Stores a handle, two lengths and an array of Qualifier values on top of BaseRecord. Every setter
 * assigns as given, with no range check and no link between the lengths and qualifiers.length.
 * equals requires the exact class, then matches the base state, the three longs and the qualifiers
 * array. hashCode folds in the same values in the same order, each step multiplying by 397 and
 * XORing in the next value.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.core.engine.imaging.formats.collections.ContentSource;
import com.belvovio.comparison.internal.core.engine.imaging.formats.rendering.Qualifier;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class QualifiedHandleRecord extends BaseRecord {
    private long handle;
    private long length;
    private long rawLength;
    private Qualifier[] qualifiers;

    public QualifiedHandleRecord(MetafileRecord metaRecord) {
        super(metaRecord);
    }

    public final long getHandle() {
        return this.handle;
    }

    public final void setHandle(long value) {
        this.handle = value;
    }

    public final long getLength() {
        return this.length;
    }

    public final void setLength(long value) {
        this.length = value;
    }

    public final long getRawLength() {
        return this.rawLength;
    }

    public final void setRawLength(long value) {
        this.rawLength = value;
    }

    public final Qualifier[] getQualifiers() {
        return this.qualifiers;
    }

    public final void setQualifiers(Qualifier[] value) {
        // Keeps the caller's array by reference, so later changes to its elements show through
        // this record.
        this.qualifiers = value;
    }

    protected final boolean sameFields(QualifiedHandleRecord other) {
        return super.sameFields(other) && this.handle == other.handle && this.length == other.length && this.rawLength == other.rawLength && ContentSource.arraysEqual(this.qualifiers, other.qualifiers);
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields(((QualifiedHandleRecord) obj));
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (int) this.handle;
        hash = hash * 397 ^ (int) this.length;
        // Casting to int drops the high 32 bits, so a rawLength of 4294967297 contributes the same
        // as 1. equals separates the two by comparing the full values.
        hash = hash * 397 ^ (int) this.rawLength;
        hash = hash * 397 ^ (this.qualifiers != null ? ArrayBase.wrap(this.qualifiers).hashCode() : 0);
        return hash;
    }
}
