/*
 * Adds one long handle to BaseRecord and folds it into equals and hashCode after the inherited
 * state.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class HandleRecord extends BaseRecord {
    private long handle;

    public HandleRecord(MetafileRecord metaRecord) {
        super(metaRecord);
    }

    public final long getHandle() {
        return this.handle;
    }

    public final void setHandle(long value) {
        this.handle = value;
    }

    protected final boolean sameFields(HandleRecord other) {
        return super.sameFields(other) && this.handle == other.handle;
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            // Only the exact same class qualifies, which keeps equality symmetric between this
            // type and its subclasses.
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields(((HandleRecord) obj));
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        // The cast keeps the handle's low 32 bits. Handles that differ only above bit 31 share a
        // hash but are still unequal.
        hash = hash * 397 ^ (int) this.handle;
        return hash;
    }
}
