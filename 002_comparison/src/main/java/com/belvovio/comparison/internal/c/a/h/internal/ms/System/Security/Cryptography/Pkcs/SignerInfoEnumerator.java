/*
 * Wraps the enumerator of any IEnumerable and casts each item it yields to SignerInfo, so callers
 * of SignerInfoCollection get typed elements.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;

public final class SignerInfoEnumerator implements IEnumerator {
    private IEnumerator enumerator;

    public SignerInfoEnumerator(IEnumerable enumerable) {
        enumerator = enumerable.iterator();
    }

    @Override
    public SignerInfo next() {
        // Throws ClassCastException if the source holds anything other than a SignerInfo.
        return (SignerInfo) enumerator.next();
    }

    @Override
    public boolean hasNext() {
        return enumerator.hasNext();
    }

    @Override
    public void reset() {
        enumerator.reset();
    }

    @Override
    public void remove() {
        // Removal is not supported, so iteration cannot change the collection.
        throw new UnsupportedOperationException();
    }
}
