/*
 * Supplies a fresh value enumerator over the owning ValueCollection's dictionary on every
 * iterator() call, so each loop gets its own enumerator object; the valueCollection field must be
 * set first.
 */
package com.belvovio.comparison.internal.ported.dotnet.runtime.system.collections.Generic;

import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.ContentInfo;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.IEnumerator;

class SortedDictionary$11 implements ContentInfo {
    @Override
    public IEnumerator iterator() {
        return (new SortedDictionary.ValueCollection.Enumerator<>(this.valueCollection.dictionary)).getIEnumerator();
    }

    SortedDictionary.ValueCollection valueCollection;
}
