/*
 * Mutable pair of two values whose equality and hash depend on both elements; either slot may be
 * null.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Objects;

final class Pair<T1, T2> {
    private T1 first;
    private T2 second;

    public Pair(T1 a, T2 b) {
        setFirst(a);
        setSecond(b);
    }

    /**
     * Combine hash values.
     *
     * @param h1 First hash.
     * @param h2 Second hash.
     * @return Combined hash.
     */
    static int combineHash(int h1, int h2) {
        // Multiplies h1 by 33 as a shift plus an add, then XORs in h2. For h1=1 and h2=2 this
        // gives 33^2=35. Overflow wraps silently.
        int num = ((h1 << 5) + h1);
        return num ^ h2;
    }

    @Override
    public boolean equals(Object obj) {
        Pair objCast = com.belvovio.comparison.internal.core.layout.engine.base.BitOps.Iterables.safeCast(obj, Pair.class);
        if (objCast != null) {
            if (objCast == this) {
                return true;
            } else {
                return Objects.equals(this.getFirst(), objCast.getFirst()) && Objects.equals(this.getSecond(), objCast.getSecond());
            }
        } else
            return false;
    }

    public final T1 getFirst() {
        return first;
    }

    void setFirst(T1 value) {
        first = value;
    }

    public final T2 getSecond() {
        return second;
    }

    void setSecond(T2 value) {
        second = value;
    }

    @Override
    public int hashCode() {
        // A null element hashes as 0, consistent with Objects.equals treating two nulls as equal.
        // The setters change the hash, so a pair must not be mutated while it sits in a hash-based
        // collection.
        return combineHash(getFirst() != null ? getFirst().hashCode() : 0, getSecond() != null ? getSecond().hashCode() : 0);
    }
}
