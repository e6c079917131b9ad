/*
 * Reports its element count from the inner list kept by ReadOnlyCollectionBase; the protected
 * constructor limits creation to subclasses and this package.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Collections.ReadOnlyCollectionBase;

/**
 * Provides access to a set of ProcessThread components.
 */
public class ProcessThreadCollection extends ReadOnlyCollectionBase {

    protected ProcessThreadCollection() {
    }

    @Override
    public int size() {
        return getInnerList().size();
    }
}
