/*
 * Records an owner object, a length and an array of WriteContext2 items on top of AbstractRecord.
 * The setters store what they are given, and nothing ties length to items.length, so callers keep
 * the two in step themselves. Equality and hashing cover all three fields plus the base state.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.core.engine.imaging.formats.collections.ContentSource;
import com.belvovio.comparison.internal.core.engine.imaging.formats.drawing.OdfParseException;
import com.belvovio.comparison.internal.core.engine.imaging.formats.drawing.WriteContext2;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class ItemArray extends AbstractRecord {
    private OdfParseException owner;
    private long length;
    private WriteContext2[] items;

    public ItemArray(MetafileRecord metaRecord) {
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

    public final WriteContext2[] getItems() {
        return this.items;
    }

    public final void setItems(WriteContext2[] value) {
        // Keeps the array reference rather than a copy, so later writes into the caller's array
        // show through this record.
        this.items = value;
    }

    protected final boolean sameFields(ItemArray other) {
        // Compares the base fields first, then the owner by objectsEqual, the length by == and the
        // items through ContentSource.arraysEqual. Records with the same items but different
        // lengths are therefore unequal.
        return super.sameFields(other) && ShapeTypeUtils.objectsEqual(this.owner, other.owner) && this.length == other.length && ContentSource.arraysEqual(this.items, other.items);
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields(((ItemArray) obj));
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (this.owner != null ? this.owner.hashCode() : 0);
        // Only the low 32 bits of length enter the hash.
        hash = hash * 397 ^ (int) this.length;
        hash = hash * 397 ^ (this.items != null ? ArrayBase.wrap(this.items).hashCode() : 0);
        return hash;
    }
}
