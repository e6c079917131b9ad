/*
 * Value-style struct holding a handle, an index and a length, with field-by-field copy, equality
 * and hashing, so two entries with the same three values compare equal.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IntPtr;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

class RuntimeDeclSecurityEntry extends Struct {
    public IntPtr handle;
    public int index;
    public int length;

    public RuntimeDeclSecurityEntry() {
    }

    /**
     * Shallow copy: the target shares the same IntPtr reference.
     */
    public void copyTo(RuntimeDeclSecurityEntry target) {
        target.handle = handle;
        target.index = index;
        target.length = length;
    }

    /**
     * clone and Clone both delegate here, so every copy path yields a new entry.
     */
    public RuntimeDeclSecurityEntry copy() {
        RuntimeDeclSecurityEntry target = new RuntimeDeclSecurityEntry();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsFields(RuntimeDeclSecurityEntry that) {
        return (ObjectExtensions.equals(that.handle, handle))
                && (that.index == index)
                && (that.length == length);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError; without them,
        // the next check returns false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof RuntimeDeclSecurityEntry)) {
            return false;
        }
        return equalsFields((RuntimeDeclSecurityEntry) obj);
    }

    @Override
    public int hashCode() {
        // Example: handle null, index 2 and length 5 give 0, then 2, then 31*2+5 = 67.
        int result = 0;
        result = 31 * result + (handle != null ? handle.hashCode() : 0);
        result = 31 * result + (int) index;
        result = 31 * result + (int) length;
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
