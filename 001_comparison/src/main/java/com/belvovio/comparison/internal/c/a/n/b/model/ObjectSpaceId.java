/*
 * Wraps an ExtendedGuid as a ContextItem so that object space ids compare by value. equals rejects
 * objects whose Equality.typeOf differs and otherwise lets contentEquals compare the wrapped
 * guids. hashCode uses the guid's hash, so equal ids hash alike.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.shared.porting.document.core.lang.Copyable;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Equality;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.ExtendedGuid;
import com.belvovio.comparison.internal.shared.porting.document.core.context.ContextItem;

/**
 * Holder for Object Space Id value.
 */
public final class ObjectSpaceId extends ContextItem implements Copyable<ObjectSpaceId> {
    private ExtendedGuid value;

    public final ExtendedGuid getValue() {
        return this.value;
    }

    public ObjectSpaceId(ExtendedGuid value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj))
            return false;

        if (Equality.referenceEquals(this, obj))
            return true;

        if (Equality.typeOf(obj) != Equality.typeOf(this))
            return false;

        return this.contentEquals((ObjectSpaceId) obj);
    }

    public final boolean contentEquals(ObjectSpaceId other) {
        if (Equality.referenceEquals(null, other))
            return false;

        if (Equality.referenceEquals(this, other))
            return true;

        // equals, contentEquals and hashCode all dereference the guid, so a null value makes them
        // throw NullPointerException; the constructor should receive a non-null guid.
        return this.getValue().equals(other.getValue());
    }

    @Override
    public int hashCode() {
        return this.getValue().hashCode();
    }
}
