/*
 * Adds one long handle to a MetafileRecord. toString shows the handle after the base text, and
 * equals and hashCode add it to the inherited state.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class HexHandleObject extends MetafileRecord {
    private long handle;

    public HexHandleObject(MetafileRecord metaRecord) {
        super(metaRecord);
    }

    public final long getHandle() {
        return this.handle;
    }

    public final void setHandle(long value) {
        this.handle = value;
    }

    public String toString() {
        // Passes the handle with the X4 specifier rather than a plain {1}, so its text form
        // depends on how StringUtil.format treats X4.
        return StringUtil.format("{0}, IhObject: {1:X4}", new Object[]{super.toString(), this.handle});
    }

    protected final boolean sameFields(HexHandleObject other) {
        return super.sameFields(other) && this.handle == other.handle;
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            // Exact class match, so a HandleObject with the same fields is never equal to a
            // HexHandleObject.
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields(((HexHandleObject) obj));
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (int) this.handle;
        return hash;
    }
}
