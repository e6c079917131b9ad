// Stand-in for the ported runtime's list helper (internal.crypto.internal.ListUtil), which stands
// nowhere in the tree.
package com.belvovio.comparison.internal.crypto.internal;

import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    /** Adds item at the end of list. */
    public static <T> void addItem(List<T> list, T item) {
        list.add(item);
    }
}
