/*
 * Entry processor whose entry, set right after the superclass constructor runs, is a copy of the
 * table stored under the first key.
 */
package com.belvovio.comparison.internal.layout5;

class SequenceWrapper extends EntryProcessor {
    public SequenceWrapper(com.belvovio.comparison.internal.core.layout.engine.base.collections.IntegerMap<Integer, ByteSlice> tagsList, ShapeExporter context) {
        super(tagsList, context);
        setEntry(getTablesByKey().get_Item(findFirstKey()).copy());
    }
}
