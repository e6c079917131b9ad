/*
 * Slice holding a whole string plus a boolean flag and pattern text. getValue returns the stored
 * string in full instead of the base class's start and length span.
 */
package com.belvovio.comparison.internal.c.a.b.a.regex;

public class ConstantSlice extends StringSlice {
    private boolean flag;
    private String value;
    protected String pattern;
    protected int offset = 0;

    /**
     * Shared slice with an empty value, an empty pattern and flag false.
     */
    static ConstantSlice EMPTY = new ConstantSlice("", false);

    public ConstantSlice(String value, boolean flag) {
        this(value, "", flag);
    }

    ConstantSlice(String value, String pattern, boolean flag) {
        super(value);
        this.value = value;
        this.flag = flag;
        this.pattern = pattern;
    }

    public boolean getFlag() {
        return flag;
    }

    @Override
    public String getValue() {
        return value;
    }
}
