/*
 * Adapter that enumerates the owning HybridList's entries through whichever of its small or hashed
 * lists is active at call time; owner must be assigned before any call.
 */
package com.belvovio.comparison.internal.collections4;

import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.ByteConverter;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.NonGenericEnumerator;

import java.util.Iterator;

class HybridList$1 implements ByteConverter {
    HybridList owner;

    @Override
    public NonGenericEnumerator getNonGenericEnumerator() {
        return owner.getActiveList().getEntryEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getNonGenericEnumerator();
    }
}
