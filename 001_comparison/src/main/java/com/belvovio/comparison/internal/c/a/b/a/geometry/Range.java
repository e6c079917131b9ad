/*
 * Holds a first index and a length as a value type. copy builds a new Range and fills it through
 * copyTo, and both clone and Clone return that copy. equals matches only another Range with the
 * same two fields.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.compat.net.system.runtime.ObjectHelper;
import com.belvovio.comparison.internal.compat.net.system.types.Struct;

public class Range extends Struct {
    private int first;
    private int length;

    public void copyTo(Range other) {
        other.first = this.first;
        other.length = this.length;
    }

    public Range copy() {
        Range result = new Range();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valueEquals(Range other) {
        return other.first == this.first && other.length == this.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals((Object)null, obj)) {
            return false;
        } else if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        } else {
            return !(obj instanceof Range) ? false : this.valueEquals((Range)obj);
        }
    }

    @Override
    public int hashCode() {
        // Example: first 2 and length 5 give 31*2+5 = 67; equal ranges always hash alike because
        // both fields feed the sum.
        return 31 * this.first + this.length;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
