/*
 * Packs a list of path records into one flat byte array and splits such an array back into
 * records, with every record taking exactly recordSize bytes. toBytes copies each record's own
 * bytes into consecutive slots. fromBytes cuts the array into equal slices and has a new
 * RecordReader parse each one. The two directions stay in step only while both use the same record
 * size.
 */
package com.belvovio.comparison.internal.c.a.i.internal.records;

import com.belvovio.comparison.internal.core.engine.graphics.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.graphics.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.graphics.formats.vector.paths.RecordEntry;
import com.belvovio.comparison.internal.core.engine.graphics.formats.vector.paths.RecordReader;

/// <summary>
/// Bezier path record serializer.
/// </summary>
public final class RecordSerializer {
    /**
     * Fixed width of one record in bytes; every offset is the record index times this value.
     */
    private static final int recordSize = 0x1a;

    private RecordSerializer() {
    }

    /// <summary>
    /// Converts records to bytes.
    /// </summary>
    /// <param name="records">Records to convert.</param>
    /// <returns>Byte data converted from records.</returns>
    public static byte[] toBytes(ItemList<RecordEntry> records) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }

        // Example: three records give an array of three times recordSize bytes, with record i
        // starting at i * recordSize.
        byte[] bytes = new byte[records.size() * recordSize];
        for (int i = 0; i < records.size(); i++) {
            copyRecord(records.get_Item(i), bytes, i * recordSize);
        }

        return bytes;
    }

    /// <summary>
    /// Converts bytes to records.
    /// </summary>
    /// <param name="bytes">Byte data to convert.</param>
    /// <returns>Records converted from byte data.</returns>
    public static ItemList<RecordEntry> fromBytes(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        ItemList<RecordEntry> records = new ItemList<RecordEntry>();
        // Integer division drops any tail shorter than one record, and an empty array yields an
        // empty list.
        for (int i = 0; i < bytes.length / recordSize; i++) {
            records.addItem(readRecord(bytes, i * recordSize));
        }

        return records;
    }

    private static void copyRecord(RecordEntry record, byte[] bytes, int offset) {
        // Copies only the first recordSize bytes of the record; getBytes must return at least that
        // many, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(record.getBytes(), 0, bytes, offset, recordSize);
    }

    private static RecordEntry readRecord(byte[] bytes, int offset) {
        RecordReader reader = new RecordReader();
        // Each record is parsed from its own copied slice, so the reader sees an array holding
        // exactly one record.
        byte[] recordBytes = new byte[recordSize];
        System.arraycopy(bytes, offset, recordBytes, 0, recordSize);
        return reader.read(recordBytes);
    }
}
