package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.collections.KeyValue;

import java.util.Iterator;

/**
 * Appends the records of a cell process to the layout.
 */
class SheetRecordAppender extends NodeProcessor {
    public SheetRecordAppender(Document2 target) {
        super(target);
    }

    /**
     * Resolves the entries with a known code and adds the non-empty results to the bounds of the session.
     *
     * @param state the target layout
     * @param entries the cell data source
     */
    @Override
    protected void process(ComparisonSession state, Reader<ByteSlice> entries) {
        Iterator<KeyValue<Integer, ByteSlice>> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValue<Integer, ByteSlice> entry;
                entry = iterator.next();
                int key = (Integer)entry.getKey().intValue();
                int id = LookupTable2.getInstance().codeOf(key);
                if (id <= 0) {
                    continue;
                }

                CellTarget target;
                target = resolve(id, entry.getValue().copy(), entries);
                if (!target.isEmpty()) {
                    state.getBounds().add(target);
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }
    }
}
