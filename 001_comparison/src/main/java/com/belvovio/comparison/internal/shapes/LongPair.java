/*
 * Holds a pair of long values with value semantics. copy, clone and Clone each return a new pair
 * with both fields copied, and both equality and hashing use both fields, so equal pairs hash
 * alike.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.hashing.HashUtils;
import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.system.array.EqualityUtils;

class LongPair extends AbstractHolder {
    long firstValue;
    long secondValue;

    public LongPair() {
    }

    public void copyTo(LongPair be) {
        be.firstValue = this.firstValue;
        be.secondValue = this.secondValue;
    }

    public LongPair copy() {
        LongPair be = new LongPair();
        this.copyTo(be);
        return be;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean sameAs(LongPair be) {
        return be.firstValue == this.firstValue && be.secondValue == this.secondValue;
    }

    @Override
    public int hashCode() {
        return HashUtils.combine(firstValue, secondValue);
    }

    /**
     * Null gives false and the same reference gives true. Any other LongPair, subclasses included,
     * is equal when both fields match.
     */
    @Override
    public boolean equals(Object obj) {
        if (EqualityUtils.isSame(null, obj)) {
            return false;
        } else if (EqualityUtils.isSame(this, obj)) {
            return true;
        } else {
            if (!(obj instanceof LongPair)) {
                return false;
            } else {
                return this.sameAs((LongPair) obj);
            }
        }
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
