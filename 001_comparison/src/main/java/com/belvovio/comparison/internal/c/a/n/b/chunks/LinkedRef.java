/*
 * IdentifiedRef with fixed id 3 that adds a target ObjectId, which takes part in both equals and
 * hashCode.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.engine.notes.format.runtime.MathUtil;

@SuppressWarnings("unused")
public class LinkedRef extends IdentifiedRef {
    private final ObjectId target;

    public LinkedRef(Position position, ObjectId owner, ObjectId target) {
        super(3, position, owner);

        this.target = target;
    }

    public final ObjectId getTarget() {
        return target;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;

        // Reached only after super.equals passed its type check, so obj has the same type as this.
        LinkedRef linkedRecord = MathUtil.cast(obj, LinkedRef.class);
        return getTarget().sameAs(linkedRecord.getTarget());
    }

    @Override
    public int hashCode() {
        // Folds the target hash into the parent hash with the same multiply-by-397-and-xor step
        // the parent uses.
        return super.hashCode() * 397 ^ getTarget().hashCode();
    }
}
