/*
 * Presents the recipients in an internal ArrayList as a read-only collection. Counting, copying
 * and sync queries pass straight to the list, and iterator() wraps it in a CmsRecipientEnumerator.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class CmsRecipientCollection implements com.belvovio.comparison.internal.c.a.ms.System.Collections.ICollection, com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerable {
    private com.belvovio.comparison.internal.c.a.ms.System.Collections.ArrayList _list = new com.belvovio.comparison.internal.c.a.ms.System.Collections.ArrayList();
    public int size() {
        return _list.size();
    }

    public boolean isSynchronized() {
        return _list.isSynchronized();
    }

    public Object getSyncRoot() {
        // Returns the inner list's sync root, so locking it coordinates with other code that locks
        // that list.
        return _list.getSyncRoot();
    }

    public void copyTo(com.belvovio.comparison.internal.c.a.ms.System.Array array, int index) {
        _list.copyTo(array, index);
    }

    public CmsRecipientEnumerator iterator() {
        return new CmsRecipientEnumerator(_list);
    }

}
