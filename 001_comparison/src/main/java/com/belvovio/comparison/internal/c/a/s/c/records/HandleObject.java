/*
 * Adds one long handle to a MetafileRecord and extends the record's string form, equality and hash
 * with it.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class HandleObject extends MetafileRecord {
    private long handle;

    public HandleObject(MetafileRecord metaRecord) {
        super(metaRecord);
    }

    public final long getHandle() {
        return this.handle;
    }

    public final void setHandle(long value) {
        this.handle = value;
    }

    public String toString() {
        // Puts the base record's text in argument 0 and the handle in argument 1, labelled
        // ObjectHandle.
        return StringUtil.format("{0}, ObjectHandle: {1}", new Object[]{super.toString(), this.getHandle()});
    }

    protected final boolean sameFields(HandleObject other) {
        return super.sameFields(other) && this.handle == other.handle;
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            // Exact class match, so a HexHandleObject with the same base fields and handle is
            // never equal to a HandleObject.
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields(((HandleObject) obj));
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (int) this.handle;
        return hash;
    }
}
