/*
 * Holds an owner, a length and an array of Position ranges on top of AbstractRecord, in the same
 * layout as ItemArray but with Position elements. The setters assign directly, and the length
 * field is not derived from ranges.length. Equality requires the exact class and then goes field
 * by field after the base record; the hash follows the same order.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.core.engine.imaging.formats.collections.ContentSource;
import com.belvovio.comparison.internal.core.engine.imaging.formats.drawing.OdfParseException;
import com.belvovio.comparison.internal.core.engine.imaging.formats.drawing.Position;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class RangeArray extends AbstractRecord {
    private OdfParseException owner;
    private long length;
    private Position[] ranges;

    public RangeArray(MetafileRecord metaRecord) {
        super(metaRecord);
    }

    public final OdfParseException getOwner() {
        return this.owner;
    }

    public final void setOwner(OdfParseException value) {
        this.owner = value;
    }

    public final long getLength() {
        return this.length;
    }

    public final void setLength(long value) {
        this.length = value;
    }

    public final Position[] getRanges() {
        return this.ranges;
    }

    public final void setRanges(Position[] value) {
        // Stores the reference, so ranges written into the caller's array afterwards appear here
        // too.
        this.ranges = value;
    }

    protected final boolean sameFields(RangeArray other) {
        // Compares the owner by objectsEqual, the length by == and the ranges through
        // ContentSource.arraysEqual. Any mismatch makes the records unequal, including a length
        // that differs while the ranges match.
        return super.sameFields(other) && ShapeTypeUtils.objectsEqual(this.owner, other.owner) && this.length == other.length && ContentSource.arraysEqual(this.ranges, other.ranges);
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields(((RangeArray) obj));
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (this.owner != null ? this.owner.hashCode() : 0);
        // Only the low 32 bits of length enter the hash.
        hash = hash * 397 ^ (int) this.length;
        hash = hash * 397 ^ (this.ranges != null ? ArrayBase.wrap(this.ranges).hashCode() : 0);
        return hash;
    }
}
