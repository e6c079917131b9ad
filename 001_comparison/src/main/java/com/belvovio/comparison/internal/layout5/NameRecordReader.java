package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;

/**
 * Reads and decodes records from the names table.
 */
final class NameRecordReader {
    private final ByteSlice stream = new ByteSlice();
    private final VersionedMap listener;

    public NameRecordReader(ByteSlice stream, VersionedMap listener) {
        this.listener = listener;
        // The reader keeps its own slice, filled through copyInto.
        stream.copyInto(this.stream);
    }

    /**
     * Reads and decodes all the name records.
     */
    public final void readNameRecords() {
        // For an empty stream nothing is stored and clearDirty is not called.
        if (!stream.isNonEmpty()) {
            return;
        }

        // get number of name records
        int count = BinaryValueConverter.readUShort(stream.copy(), 0) & 0xFFFF;

        // Layout: a 2-byte count, then 68 bytes per record. Each record holds 2 skipped bytes, a
        // 2-byte length and a 64-byte name. Record i starts at 2 + 68*i, e.g. record 1 at 70.
        int offset = 2;
        for (int i = 0; i < count; i++) {
            offset += 2;
            int len = BinaryValueConverter.readUShort(stream.copy(), offset) & 0xFFFF;

            offset += 2;
            String value = BinaryValueConverter.readRemainingString(stream.copy(), offset);

            // the name occupies a fixed 64-byte field
            offset += 64;
            // The offset has already advanced, so a skipped record still consumes its 68 bytes.
            // Listener keys are record indexes, so skips leave gaps.
            if (EmptyValues.isEmpty(value) || len <= 0) {
                continue;
            }

            Dimension2 record = new Dimension2(value, len);
            listener.put(i, record);
        }
        listener.clearDirty();
    }
}
