package com.belvovio.comparison.internal.core.shared.platform.system.diagnostics;

import com.belvovio.comparison.internal.core.shared.platform.system.collections.CollectionBase;

/**
 * Represents an adapter that presents an <see cref="java.util.List"/> object as a list view.
 */
public class ListView extends CollectionBase {
    protected ListView() {
    }


    /**
     * Size.
     *
     * @return the int
     */
    @Override
    public int size() {
        // Delegates to the inner list, so this always reports that list's current element count.
        return getInnerList().size();
    }
}
