/*
 * Adapts an untyped enumerator: next() casts each element to CmsRecipient, hasNext() and reset()
 * delegate, and remove() is refused.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class CmsRecipientEnumerator implements com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerator {
    private com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerator enumerator;

    public CmsRecipientEnumerator(com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerable enumerable) {
        this.enumerator = enumerable.iterator();
    }

    public CmsRecipient next() {
        // An element that is not a CmsRecipient makes this cast throw ClassCastException.
        return (CmsRecipient) enumerator.next();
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
