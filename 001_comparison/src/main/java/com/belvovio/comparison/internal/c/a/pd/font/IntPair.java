/*
 * A mutable pair of ints used as a value key. Equality and hash depend only on first and second,
 * so pairs with equal numbers match as dictionary keys. Every copy method goes through copyTo,
 * which overwrites the target's two fields.
 */
package com.belvovio.comparison.internal.c.a.pd.font;

import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ValueBase;

class IntPair extends ValueBase {

    int first = 0;
    int second = 0;

    public IntPair() {

    }

    @Override
    public int hashCode() {
        // Field order matters: (1,2) and (2,1) hash differently, and int overflow wraps silently.
        // Changing a pair's fields after using it as a key changes its hash.
        return (1713845143 * -1521134295 + first) * -1521134295 + second;
    }

    public void copyTo(IntPair obj) {
        obj.first = this.first;
        obj.second = this.second;
    }

    public IntPair copy() {
        IntPair retVal = new IntPair();
        this.copyTo(retVal);
        return retVal;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    static final IntPair ZERO = new IntPair();

    private boolean sameAs(IntPair other) {
        return other.first == this.first && other.second == this.second;
    }

    @Override
    public boolean equals(Object value) {
        // A null argument returns false before any type check, so sameAs never receives null.
        if (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer.referenceEquals(null, value)) {
            return false;
        }
        if (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer.referenceEquals(this, value)) {
            return true;
        }
        if (!(value instanceof IntPair)) {
            return false;
        }
        return sameAs((IntPair) value);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // The argument must be an IntPair; the cast fails for any other type.
        this.copyTo((IntPair) obj);
    }
}
