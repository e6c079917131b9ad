/*
 * Base reference identified by a numeric id, a Position length and an owning ObjectId, with equals
 * and hashCode built from those three values. Subclasses pass a fixed id to the constructor and
 * extend equals by calling this one first.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.engine.notes.format.runtime.MathUtil;
import com.belvovio.comparison.internal.core.engine.notes.format.system.Equality;

@SuppressWarnings("unused")
public class IdentifiedRef extends ObjectNode {
    private final long id;
    private final Position length;
    private final ObjectId owner;

    public IdentifiedRef(long id, Position length, ObjectId owner) {
        this.id = id;
        // The Position is copied on the way in, and getLength copies it again on the way out.
        this.length = length.copy();
        this.owner = owner;
    }

    public final long getId() {
        return id;
    }

    public final Position getLength() {
        return this.length.copy();
    }

    public final ObjectId getOwner() {
        return owner;
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj))
            return false;

        if (Equality.referenceEquals(this, obj)) {
            return true;
        }

        // Objects for which Equality.getType reports different types never compare equal. This is
        // what lets subclasses cast obj after super.equals succeeds.
        if (Equality.getType(obj) != Equality.getType(this))
            return false;

        IdentifiedRef identifiedRecord = MathUtil.cast(obj, IdentifiedRef.class);
        return Equality.areEqual(getOwner(), identifiedRecord.getOwner())
                && getLength().sameAs(identifiedRecord.getLength().copy()) && getId() == identifiedRecord.getId();
    }

    @Override
    public int hashCode() {
        // Owner hash 1, length hash 2 and id 3 give (397 ^ 2) = 399, then 399 * 397 = 158403, and
        // 158403 ^ 3 = 158400. The (int) cast keeps only the low 32 bits of the id.
        return (getOwner().hashCode() * 397 ^ getLength().hashCode()) * 397 ^ (int) getId();
    }
}
