/*
 * Abstract Metric that adds a boolean flag and a long length to the parent's position, and
 * includes both in equals and hashCode. isFlagged returns true for every subclass that does not
 * override it.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.core.engine.notes.format.runtime.MathUtil;
import com.belvovio.comparison.internal.core.engine.notes.format.system.BoolHash;
import com.belvovio.comparison.internal.core.engine.notes.format.system.ExtType;

@SuppressWarnings("unused")
public abstract class SizedHeader extends Metric {
    private final boolean flag;
    /**
     * Set from the constructor's length argument and read back through getLength4.
     */
    private final long length2;

    protected SizedHeader(int position, boolean flag, long length) {
        super(position);
        this.flag = flag;
        this.length2 = length;
    }

    public final boolean getFlag() {
        return flag;
    }

    public final long getLength4() {
        return length2;
    }

    @Override
    public boolean isFlagged() {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;

        SizedHeader pair = MathUtil.cast(obj, SizedHeader.class);
        return getFlag() == pair.getFlag() && getLength4() == pair.getLength4();
    }

    @Override
    public int hashCode() {
        // Chains the parent hash, BoolHash of the flag and ExtType's hash of the length with the
        // multiply-by-397-and-xor pattern used by the other reference types in this package.
        return (super.hashCode() * 397 ^ BoolHash.hash(getFlag())) * 397 ^ ExtType.hash(getLength4());
    }
}
