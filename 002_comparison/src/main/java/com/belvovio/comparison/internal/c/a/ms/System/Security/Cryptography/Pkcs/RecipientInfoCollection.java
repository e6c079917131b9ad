/*
 * Presents RecipientInfo entries held in an internal ArrayList as a read-only collection. Size,
 * copy and sync calls delegate to the list, and iterator() returns a typed
 * RecipientInfoEnumerator. Unlike the other collections here, it implements only ICollection.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class RecipientInfoCollection implements com.belvovio.comparison.internal.c.a.ms.System.Collections.ICollection {
    private com.belvovio.comparison.internal.c.a.ms.System.Collections.ArrayList _list = new com.belvovio.comparison.internal.c.a.ms.System.Collections.ArrayList();
    public int size() {
        return _list.size();
    }

    public boolean isSynchronized() {
        return _list.isSynchronized();
    }

    public Object getSyncRoot() {
        return _list.getSyncRoot();
    }

    public void copyTo(com.belvovio.comparison.internal.c.a.ms.System.Array array, int index) {
        _list.copyTo(array, index);
    }

    public RecipientInfoEnumerator iterator() {
        return new RecipientInfoEnumerator(_list);
    }
}
