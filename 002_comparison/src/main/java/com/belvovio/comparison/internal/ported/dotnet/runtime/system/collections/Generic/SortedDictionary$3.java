/*
 * Hands out the dictionary's key/value pairs as an untyped IEnumerator, creating a new dictionary
 * Enumerator on each iterator() call; the dictionary field must be set first.
 */
package com.belvovio.comparison.internal.ported.dotnet.runtime.system.collections.Generic;

import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.ContentInfo;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.IEnumerator;

class SortedDictionary$3 implements ContentInfo {
    @Override
    public IEnumerator iterator() {
        return (new SortedDictionary.Enumerator<>(this.dictionary.getThis())).getIEnumerator();
    }

    SortedDictionary dictionary;
}
