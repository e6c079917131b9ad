// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: the engine's record collections (pages, shapes, text entries, character rows,
// connects ...) as a list with the engine's count accessor.
package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;

public class RecordList<T> extends ArrayList<T> {

    public int getCount() {
        return size();
    }
}
