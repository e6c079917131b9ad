/*
 * Describes a span of a source string by start index and length, and produces the text on demand
 * through StringUtil.substring. A null source yields StringUtil.EMPTY.
 */
package com.belvovio.comparison.internal.c.a.b.a.regex;

import com.belvovio.comparison.internal.runtime.StringUtil;

public class StringSlice {
    private int startIndex;
    private int length;
    private String source;

    StringSlice(String source) {
        this(source, 0, 0);
    }

    StringSlice(String source, int startIndex, int length) {
        this.source = source;
        this.startIndex = startIndex;
        this.length = length;
    }

    public int getIndex() {
        return startIndex;
    }

    public String getValue() {
        return source == null
                ? StringUtil.EMPTY
                : StringUtil.substring(source, startIndex, length);
    }

    /**
     * Goes through getValue, so subclasses such as ConstantSlice also change what toString
     * returns.
     */
    @Override
    public String toString() {
        return getValue();
    }
}
