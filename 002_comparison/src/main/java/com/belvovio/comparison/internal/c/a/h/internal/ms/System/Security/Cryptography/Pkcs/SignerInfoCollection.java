/*
 * Keeps SignerInfo objects in a list in the order they are added; SignedCms adds one per
 * signature. Iteration goes through SignerInfoEnumerator, which casts each item back to
 * SignerInfo, and copyTo checks its arguments before handing off to the list.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ArrayList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ICollection;

/**
 * A collection of SignerInfo objects within a SignedCms object, representing
 * the individual signers.
 */
public final class SignerInfoCollection implements ICollection {
    private ArrayList items = new ArrayList();

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isSynchronized() {
        // Always reports unsynchronized; callers that need locking use getSyncRoot, which returns
        // the list's own root.
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return items.getSyncRoot();
    }

    public void add(SignerInfo value) {
        items.addItem(value);
    }

    @Override
    public void copyTo(Array array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        // The start index must lie inside the target, e.g. length 3 accepts 0 to 2, so an empty
        // array is rejected even when the collection is empty.
        if (index < 0 || index >= array.getLength()) {
            throw new ArgumentOutOfRangeException("index");
        }

        items.copyTo(array, index);
    }

    @Override
    public SignerInfoEnumerator iterator() {
        return new SignerInfoEnumerator(items);
    }
}
