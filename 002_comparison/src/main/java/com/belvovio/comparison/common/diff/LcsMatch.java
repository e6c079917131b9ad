/*
 * Value type for one common run: its start in the source, its start in the target, its length and
 * a found flag. The no-argument constructor makes the not-found value with all zeros, while the
 * three-argument one always sets found, even for length 0.
 */
package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.internal.c.a.ms.a.aa;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.internal.c.a.ms.c.e;

public class LcsMatch extends e {
    private int sourceStart;

    public int getSourceStart() {
        return this.sourceStart;
    }

    private int targetStart;

    public int getTargetStart() {
        return this.targetStart;
    }

    private int length;

    public int getLength() {
        return this.length;
    }

    private boolean found;

    public boolean isFound() {
        return this.found;
    }

    public LcsMatch() {
        sourceStart = 0;
        targetStart = 0;
        length = 0;
        found = false;
    }

    public LcsMatch(int sourceStart, int targetStart, int length) {
        found = true;
        this.sourceStart = sourceStart;
        this.targetStart = targetStart;
        this.length = length;
    }

    /**
     * A not-found match prints as LCS (-) whatever its other fields hold.
     */
    public String toString() {
        if (isFound()) {
            return am.format("LCS ({0}, {1} x{2})", new Object[]{b.bb(getSourceStart()), b.bb(getTargetStart()), b.bb(getLength())});
        } else {
            return "LCS (-)";
        }
    }

    /**
     * Copies all four fields, so copy, clone and Clone each return a separate LcsMatch with the
     * same values.
     */
    public void copyTo(LcsMatch dest) {
        dest.sourceStart = sourceStart;
        dest.targetStart = targetStart;
        dest.length = length;
        dest.found = found;
    }

    public LcsMatch copy() {
        LcsMatch res = new LcsMatch();
        copyTo(res);
        return res;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matchesOther(LcsMatch other) {
        return other.length == length && other.sourceStart == sourceStart && other.targetStart == targetStart && other.found == found;
    }

    /**
     * Two matches are equal when all four fields agree, so any two not-found defaults compare
     * equal; an object that is not an LcsMatch gives false.
     */
    public boolean equals(Object obj) {
        if(aa.j((Object)null, obj)) {
            return false;
        } else if(aa.j(this, obj)) {
            return true;
        } else {
            return !(obj instanceof LcsMatch)?false:this.matchesOther((LcsMatch)obj);
        }
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

}
