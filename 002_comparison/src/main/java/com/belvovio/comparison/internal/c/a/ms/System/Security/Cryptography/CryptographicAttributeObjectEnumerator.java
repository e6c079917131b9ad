/*
 * Wraps an untyped enumerator and casts each element to CryptographicAttributeObject, so an
 * element of another type makes next() throw ClassCastException.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography;

public final class CryptographicAttributeObjectEnumerator implements com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerator {
    private com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerator enumerator;

    public CryptographicAttributeObjectEnumerator(com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerable enumerable) {
        // The source's enumerator is taken once here, and reset() rewinds that same enumerator.
        this.enumerator = enumerable.iterator();
    }

    public CryptographicAttributeObject next() {
        return (CryptographicAttributeObject) enumerator.next();
    }

    public boolean hasNext() {
        return enumerator.hasNext();
    }

    public void reset() {
        enumerator.reset();
    }

    /**
     * The wrapper is read-only, so removal is refused.
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
