/*
 * Presents an internal ArrayList of attribute objects as a read-only collection. Size, copy and
 * synchronization queries go straight to the list, and iteration hands the list to a typed
 * enumerator.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography;

public final class CryptographicAttributeObjectCollection implements com.belvovio.comparison.internal.c.a.ms.System.Collections.ICollection, com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerable {
    private com.belvovio.comparison.internal.c.a.ms.System.Collections.ArrayList _list = new com.belvovio.comparison.internal.c.a.ms.System.Collections.ArrayList();
    public int size() {
        return _list.size();
    }

    public boolean isSynchronized() {
        return _list.isSynchronized();
    }

    public Object getSyncRoot() {
        // Locking uses this collection object, not the inner list's own sync root.
        return this;
    }

    public void copyTo(com.belvovio.comparison.internal.c.a.ms.System.Array array, int index) {
        _list.copyTo(array, index);
    }

    public CryptographicAttributeObjectEnumerator iterator() {
        // Each call starts a new, independent enumerator over _list.
        return new CryptographicAttributeObjectEnumerator(_list);
    }

}
