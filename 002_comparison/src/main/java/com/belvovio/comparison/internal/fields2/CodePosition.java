/*
 * Mutable value pair of an int code and a long position, with equality and hashing over both
 * fields and a code:position text form.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.LongUtil;

class CodePosition {
    private int code;
    private long position;

    CodePosition(long position) {
        this(position, 0);
    }

    CodePosition(long position, int code) {
        this.position = position;
        this.code = code;
    }

    /**
     * Gets the code.
     */
    final int getCode() {
        return code;
    }

    /**
     * Sets the code.
     */
    final void setCode(int value) {
        this.code = value;
    }

    /**
     * Gets the position.
     */
    final long getPosition() {
        return position;
    }

    /**
     * Sets the position.
     */
    final void setPosition(long value) {
        position = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (CharUtil.referenceEquals(null, obj))
            return false;
        if (CharUtil.referenceEquals(this, obj))
            return true;
        // Exact class comparison, so an instance of a subclass never equals a CodePosition.
        if (obj.getClass() != CodePosition.class)
            return false;

        CodePosition other = (CodePosition) obj;
        if (!CharUtil.referenceEquals(null, other)) {
            if (CharUtil.referenceEquals(this, other))
                return true;
            if (CharUtil.equals(other.code, code) && LongUtil.equal(other.position, position))
                return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = code;
        // Folds the long into an int by XOR of its high and low halves, then mixes in the code
        // times 397; e.g. code 2, position 5 gives 794 ^ 5 = 799. Both fields have setters, so
        // changing them while the object sits in a hash-based collection changes its hash.
        hash = (hash * 397) ^ ((int) (position ^ (position >>> 32)));

        return hash;
    }

    @Override
    public String toString() {
        return code + ":" + position;
    }
}
