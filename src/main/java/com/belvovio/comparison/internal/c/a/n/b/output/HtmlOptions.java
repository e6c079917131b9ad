/*
 * Output options for HTML that add an integer level, which is 7 unless set otherwise.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

public class HtmlOptions extends OutputOptions {
    private int level;

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int value) {
        this.level = value;
    }

    public HtmlOptions() {
        setLevel(7);
    }
}
