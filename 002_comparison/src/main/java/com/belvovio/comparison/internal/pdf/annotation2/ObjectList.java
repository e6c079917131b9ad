package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.engine.core.lang.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects list class.
 */
public abstract class ObjectList<T extends BaseObject> {
    /**
     * The items.
     */
    protected final List<T> items = new ArrayList<T>();

    /**
     * Adds the specified T item.
     *
     * @param item The item.
     */
    public final void add(T item) {
        // Appends in insertion order. No duplicate check is made.
        items.add(item);
    }
}
