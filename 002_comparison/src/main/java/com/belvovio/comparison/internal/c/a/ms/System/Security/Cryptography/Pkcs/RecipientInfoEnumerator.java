/*
 * Adapts an enumerator taken once from the source: next() casts each element to RecipientInfo,
 * hasNext() and reset() delegate, and remove() throws UnsupportedOperationException.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class RecipientInfoEnumerator implements com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerator {
    private com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerator enumerator;

    public RecipientInfoEnumerator(com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerable enumerable) {
        this.enumerator = enumerable.iterator();
    }

    public RecipientInfo next() {
        // An element that is not a RecipientInfo makes this cast throw ClassCastException.
        return (RecipientInfo) enumerator.next();
    }

    public boolean hasNext() {
        return enumerator.hasNext();
    }

    public void reset() {
        enumerator.reset();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
