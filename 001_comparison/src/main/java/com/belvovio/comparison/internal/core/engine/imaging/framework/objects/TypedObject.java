/*
 * Base for values tagged with a short type code, where toString defers to the subclass's format.
 * In this base class equality and hashing depend only on the code, so two instances with the same
 * code are equal and hash alike.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.utils.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public abstract class TypedObject {

    private short typeCode;

    protected TypedObject(short typeCode) {
        this.typeCode = typeCode;
    }

    public abstract String format();

    public short getTypeCode() {
        return this.typeCode;
    }

    @Override
    public String toString() {
        return this.format();
    }

    @Override
    public boolean equals(Object obj) {
        // The cast result goes to isSameAs, which answers false when it is null.
        return this.isSameAs(TypeUtils.<TypedObject>cast(obj, TypedObject.class));
    }

    @Override
    public int hashCode() {
        return this.typeCode;
    }

    protected boolean isSameAs(TypedObject object) {
        // The null check comes first so the type-code comparison below never reads a field of
        // null.
        if (ObjectUtils.referenceEquals((Object)null, object)) {
            return false;
        } else if (ObjectUtils.referenceEquals(this, object)) {
            return true;
        } else {
            return this.typeCode == object.typeCode;
        }
    }
}
