/*
 * Holds one diff piece: an integer kind code chosen by the caller, its text, and a length fixed
 * when the piece is built.
 */
package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;

public class DiffSegment {
    private String value;
    private final int type;
    private final int length;

    public DiffSegment(int type, String value) {
        this(type, 0, value);
    }

    /**
     * Length is read from value.length() once here, so a later setValue leaves getLength
     * unchanged, and a null value fails at this call.
     */
    public DiffSegment(int type, int startPosition, String value) {
        this.type = type;
        this.length = value.length();
        this.setValue(value);
    }

    public int getType() {
        return this.type;
    }

    public int getLength() {
        return this.length;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        return am.format("{0} {1} {2}", new Object[]{b.bb(this.getType()), b.bb(this.getLength()), this.getValue()});
    }
}
