package com.belvovio.comparison.internal.process;

import com.belvovio.comparison.internal.ported.net.system.runtime.collections.ReadOnlyCollectionBase;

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
