/*
 * Splits a length-prefixed buffer into records keyed by index, using a table of location and index
 * pairs at its start, and exposes them through a read-only Reader view that shares the same map. A
 * buffer whose first int does not equal its real size yields an empty index.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

class RecordIndex {

    private final com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, ByteSlice> recordsByOffset = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, ByteSlice>();

    public RecordIndex(ByteSlice recordsBuffer) {
        // An empty buffer skips parsing and leaves the index empty.
        if (recordsBuffer.isNonEmpty()) {
            indexRecords(recordsBuffer.copy());
        }
    }

    public final Reader<ByteSlice> asView() {
        return new ReadOnlyView(recordsByOffset);
    }

    private void indexRecords(ByteSlice recordsBuffer) {
        final com.belvovio.comparison.internal.layout5.runtime.collections.CacheBucket<Integer, Integer> indexedLocations = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheBucket<Integer, Integer>();

        // Header layout: int total byte count at 0, int pair count at 4, then 8-byte pairs of
        // location and index from byte 8.
        final int bytesInRecords = BinaryValueConverter.readInt(recordsBuffer.copy(), 0);

        final int recordsCount = BinaryValueConverter.readInt(recordsBuffer.copy(), 4);
        int position = 8;

        if (recordsBuffer.size() != bytesInRecords) {
            return;
        }

        // Both the declared count and the declared size bound the loop, so a count too large for
        // the data stops where the next pair would pass the end.
        for (int i = 0; i < recordsCount && position + 8 <= bytesInRecords; ++i, position += 8) {
            final int location = BinaryValueConverter.readInt(recordsBuffer.copy(), position);
            final int index = BinaryValueConverter.readInt(recordsBuffer.copy(), position + 4);

            // For a duplicate index the first location wins and later pairs are dropped.
            if (!indexedLocations.containsKey(index)) {
                indexedLocations.addItem(index, location);
            }
        }

        // each record runs up to the next record's location, the last one to the end of the buffer
        for (int i = 0; i < indexedLocations.size(); ++i) {
            final int index = indexedLocations.getKeys().get(i);
            final int offset = indexedLocations.getValues().get(i);
            final int end = (i == indexedLocations.size() - 1) ? recordsBuffer.size() : indexedLocations.getValues().get(i + 1);

            // Example: a 40-byte buffer holding pairs (24, 7) and (32, 3) gives index 7 bytes 24
            // to 32 and index 3 bytes 32 to 40; a negative or backwards span is skipped.
            if (offset < 0 || end < offset || end > recordsBuffer.size()) {
                continue;
            }

            recordsByOffset.addItem(index, recordsBuffer.slice(offset, end - offset).copy());
        }
    }

    private static final class ReadOnlyView implements Reader {
        private final com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, ByteSlice> records;

        public ReadOnlyView(com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, ByteSlice> records) {
            this.records = records;
        }

        @Override
        public final boolean containsIndex(int number) {
            return records.containsKey(number);
        }

        public final ByteSlice getRecord(int i) {
            // A missing index yields a copy of ByteSlice.EMPTY rather than null.
            return DictionaryUtils.getValueOrDefault(records, Integer.valueOf(i), ByteSlice.EMPTY.copy());
        }

        public final ByteSlice getRecordAt(int i) {
            return records.get_Item(i);
        }

        @Override
        public final com.belvovio.comparison.internal.layout5.runtime.collections.EntryIterator<com.belvovio.comparison.internal.layout5.runtime.collections.KeyValuePair<Integer, ByteSlice>> entries() {
            return records.entries();
        }

        public final boolean tryGet(int i, ByteSlice[] s) {
            return records.tryGetValue(i, s);
        }

        @Override
        public boolean tryGet(int i, Object[] s) {
            // The array passed in must be a ByteSlice array, or the cast throws
            // ClassCastException.
            return tryGet(i, (ByteSlice[]) s);
        }

        @Override
        public Object get(int i) {
            return getRecordAt(i);
        }

        @Override
        public Object getOrDefault(int i) {
            return getRecord(i);
        }

        @Override
        public com.belvovio.comparison.internal.layout5.runtime.iteration.Enumerator entryEnumerator() {
            return entries();
        }

        @Override
        public Iterator iterator() {
            return entries();
        }
    }
}
