/*
 * Output options for a page, carrying a size fixed at construction; the no-argument constructor
 * uses 0.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

public class PageOptions extends OutputOptions {
    private int size;

    public PageOptions(int i) {
        this.size = i;
    }

    public PageOptions() {
        this(0);
    }

    public final int getSize() {
        return this.size;
    }
}
