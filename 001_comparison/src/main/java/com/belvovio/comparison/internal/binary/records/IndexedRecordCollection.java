/*
 * Appends records to the inner list and returns the new item's zero-based position, so the first
 * add returns 0; add casts its argument to IndexedRecord.
 */
package com.belvovio.comparison.internal.binary.records;

class IndexedRecordCollection extends Collection {
    public int addAndGetIndex(IndexedRecord item) {
        getInnerList().add(item);
        return getInnerList().size() - 1;
    }

    @Override
    public int add(Object value) {
        return addAndGetIndex((IndexedRecord) value);
    }
}
