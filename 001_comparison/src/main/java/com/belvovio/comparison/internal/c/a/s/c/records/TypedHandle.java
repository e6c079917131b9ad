/*
 * Adds one long handle to FontSettings and includes it in equals and hashCode after the inherited
 * fields.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class TypedHandle extends FontSettings {
    private long handle;

    public TypedHandle(MetafileRecord metaRecord) {
        super(metaRecord);
    }

    public final long getHandle() {
        return this.handle;
    }

    public final void setHandle(long value) {
        this.handle = value;
    }

    protected final boolean sameFields(TypedHandle other) {
        // Checks the base fields first, so the handle alone never decides equality.
        return super.sameFields(other) && this.handle == other.handle;
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            // Exact class required, so subclass instances with equal fields are not equal.
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields(((TypedHandle) obj));
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        // The cast keeps the low 32 bits, so equal hashes do not imply equal handles.
        hash = hash * 397 ^ (int) this.handle;
        return hash;
    }
}
