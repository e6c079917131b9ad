/*
 * Supplies a fresh key enumerator over the owning KeyCollection's dictionary on every iterator()
 * call, so each loop gets its own enumerator object; the keyCollection field must be set first.
 */
package com.belvovio.comparison.internal.ported.dotnet.runtime.system.collections.Generic;

import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.ContentInfo;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.IEnumerator;

class SortedDictionary$8 implements ContentInfo {
    @Override
    public IEnumerator iterator() {
        return (new SortedDictionary.KeyCollection.Enumerator<>(this.keyCollection.dictionary)).getIEnumerator();
    }

    SortedDictionary.KeyCollection keyCollection;
}
