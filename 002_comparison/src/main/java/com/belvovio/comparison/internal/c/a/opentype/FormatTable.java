/*
 * Base for tables that keep a format number given at construction and report a name.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public abstract class FormatTable extends TableBase {
    protected int format;

    FormatTable(long offset, int format) {
        super(offset);
        this.format = format;
    }

    abstract String getName();
}
