/*
 * Holds a copy of an object header buffer and an index of value specs keyed by their type. Both
 * are built once in the constructor and read through two getters.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

final class EntryTable {

    private final com.belvovio.comparison.internal.c.a.t.b.fA.TextBuffer
            registry = new com.belvovio.comparison.internal.c.a.t.b.fA.TextBuffer();
    private final com.belvovio.comparison.internal.c.a.t.b.bc.CacheMap<Integer, ValueSpec> index =
            new com.belvovio.comparison.internal.c.a.t.b
                    .bc.CacheMap<Integer, ValueSpec>();
    private final int maxEntries;

    public EntryTable(int maxObjectId,
               com.belvovio.comparison.internal.c.a.t.b.fA.TextBuffer objectHeader,
               ItemCollection<ValueSpec> objectHeaderIndex) {
        this.maxEntries = maxObjectId;
        objectHeader.copyTo(this.registry);
        // A null or empty index collection is skipped, which leaves the map with no entries.
        if (objectHeaderIndex != null && objectHeaderIndex.
                getCount()
                > 0) {
            Iterator<ValueSpec> tIterator = objectHeaderIndex.iterator();
            try {
                while (tIterator.hasNext()) {
                    ValueSpec ref = tIterator.next();
                    this.index.addItem(Integer.valueOf(ref.getType()), ref);
                }
            } finally {
                // The iterator is closed in finally when it is disposable, so it is released even
                // if adding an entry throws.
                if (com.belvovio.comparison.internal.c.a.t.b.as.Operators.isInstance(tIterator,
                        com.belvovio.comparison.internal.c.a.t.b.fA.Disposable.class)) {
                    ((com.belvovio.comparison.internal.c.a.t.b.fA.Disposable) tIterator).close();
                }
            }
        }
    }

    public final com.belvovio.comparison.internal.c.a.t.b.fA.TextBuffer getRegistry() {
        return registry;
    }

    /**
     * Looks up by the same key used in the constructor, the spec's type, not its position in the
     * collection.
     */
    public final ValueSpec getEntry(int id) {
        return DictionaryHelper.getOrDefault(this.index, id);
    }
}
