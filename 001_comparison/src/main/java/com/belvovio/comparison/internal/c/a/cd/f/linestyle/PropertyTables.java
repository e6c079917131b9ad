package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;

/**
 * Holds integer, long and index value entries.
 */
public class PropertyTables {
    /**
     * Initializes a new instance of the PropertyTables class.
     */
    public PropertyTables() {
        // All three holders exist from construction; long and index entries share the Long type
        // but are kept apart.
        this.intValues = new ValueHolder<Integer>();
        this.longValues = new ValueHolder<Long>();
        this.indexValues = new ValueHolder<Long>();
    }

    /**
     * Integer values entries.
     */
    private ValueHolder<Integer> intValues;

    /**
     * Long values entries.
     */
    private ValueHolder<Long> longValues;

    /**
     * Index values entries.
     */
    private ValueHolder<Long> indexValues;
}
