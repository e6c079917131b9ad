// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: its list helper, adding an item to an untyped list.
package com.belvovio.comparison.internal.binary.records.common.lang.collections;

import java.util.List;

public final class ByteListUtil {

    private ByteListUtil() {
    }

    @SuppressWarnings("unchecked")
    public static void addItem(List list, Object item) {
        list.add(item);
    }
}
