/*
 * Mutable pair of ObjectIds whose equality and hash both come from the two ids, with each id set
 * to ObjectId.EMPTY by the no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.engine.notes.format.system.Copyable;
import com.belvovio.comparison.internal.core.engine.notes.format.system.Equality;

public class ValuePair implements Copyable<ValuePair> {
    private ObjectId first;
    private ObjectId second;

    public ValuePair(ObjectId first, ObjectId secondId) {
        setFirst(first);
        setSecond(secondId);
    }

    public ValuePair() {
        this(ObjectId.EMPTY, ObjectId.EMPTY);
    }

    public final ObjectId getFirst() {
        return first;
    }

    public final void setFirst(ObjectId value) {
        first = value;
    }

    public final ObjectId getSecond() {
        return second;
    }

    public final void setSecond(ObjectId value) {
        second = value;
    }

    /**
     * Null yields false and the same instance yields true before the fields are compared. Unlike
     * equals, this method does not check the runtime type, so a subclass instance with matching
     * ids also matches.
     */
    public final boolean sameValues(ValuePair other) {
        if (Equality.referenceEquals(null, other))
            return false;

        if (Equality.referenceEquals(this, other))
            return true;

        return Equality.areEqual(getFirst(), other.getFirst()) && Equality.areEqual(getSecond(), other.getSecond());
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj))
            return false;

        if (Equality.referenceEquals(this, obj))
            return true;

        if (Equality.getType(obj) != Equality.getType(this))
            return false;

        return sameValues((ValuePair) obj);
    }

    @Override
    public int hashCode() {
        // A null id counts as hash 0. If first hashes to 5 and second to 7, then 5 * 397 = 1985
        // and 1985 ^ 7 = 1990. Both fields have setters, so changing either one while the pair is
        // held in a hash-based collection leaves it stored under its old hash.
        return (getFirst() != null ? getFirst().hashCode() : 0) * 397 ^
                (getSecond() != null ? getSecond().hashCode() : 0);
    }
}
