package com.belvovio.comparison.internal.process;

import com.belvovio.comparison.internal.c.a.t.ReadOnlyCollectionBase;

public class ProcessCollection extends ReadOnlyCollectionBase {

    /**
     * Protected: only subclasses and classes in this package can create instances.
     */
    protected ProcessCollection() {

    }

    /**
     * Gets the number of items in the collection.
     */
    @Override
    public int size() {
        return getInnerList().size();
    }
}
