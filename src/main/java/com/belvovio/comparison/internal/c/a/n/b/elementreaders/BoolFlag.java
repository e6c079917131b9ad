/*
 * Wraps one boolean as an EmptyRequest, so it can serve as a parser's request argument.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementreaders;

public class BoolFlag extends EmptyRequest{
    private final boolean flag;

    public final boolean isFlag() {
        return flag;
    }

    public BoolFlag(final boolean flag) {
        super();
        this.flag = flag;
    }
}
