package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Base class for all tables in a font, which have name.
 */
public abstract class NamedTable extends TableBase {
    protected final String name;

    /**
     * Only the single-argument base constructor is used here, so the offset is absolute and is not
     * checked for zero.
     */
    NamedTable(long value, String s) {
        super(value);
        this.name = s;
    }

    /**
     * Returns name of this table.
     */
    public final String getName() {
        return this.name;
    }
}
