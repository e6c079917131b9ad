/*
 * Lazily indexed table of binary records, grouped by a type code and then by an object id. The
 * index is read from the resource stream. Each entry points into a separate byte array, where a
 * record is a 4-byte size followed by its payload.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.io.DtdResource;

final class RecordTable4 extends AbstractLazyTable<IndexedCache<ByteSlice>> {
    private byte[] data;

    public RecordTable4(ResourceSource extractor) {
        this(extractor.loadResourceStream(TokenKeys.Label29), extractor.readResource(TokenKeys.Label28));
    }

    public RecordTable4(DtdResource resource, byte[] data) {
        super(resource);
        // If either input is null, data stays unset and no records can be read.
        if ((resource == null) || (data == null)) return;
        this.data = data;
    }

    private void readRecord(int objType, int objID, int offset) {
        int objectSize = BinaryValueConverter.readInt(data, offset);
        // A record is skipped when its payload runs past the array. For example, offset 10 with
        // size 20 needs a length of at least 34.
        if (data.length < offset + 4 + objectSize) return;
        storeRecord(objType, objID, new ByteSlice(data, offset + 4, objectSize).copy());
    }

    private void storeRecord(int objType, int objID, ByteSlice value) {
        IndexedCache[] holder = new IndexedCache[1];
        boolean sectionFound = getValues().tryGetValue(objType, holder);
        IndexedCache<ByteSlice> section = holder[0];
        if (!sectionFound) {
            section = new IndexedCache<>(ByteSlice.class, false, true);
            getValues().addItem(objType, section);
        }

        // The first record stored for a type/id pair wins, and later duplicates are ignored.
        if (!section.containsKey(objID)) {
            section.put(objID, value.copy());
        }
    }
    final IndexedCache<ByteSlice> getEntry(int objType) { IndexedCache[] holder = new IndexedCache[1]; getValues().tryGetValue(objType, holder); return holder[0]; }
    @Override
    protected void loadRange(int count, int maxOffset) {
        // Each index entry is a 3-byte type, a 1-byte id and a 4-byte offset. The offset must
        // leave room for the size prefix.
        for (int i = 0; i < count; ++i) {
            int objType = BinaryValueConverter.readBytesAsInt(getSource(), 3);
            int objID = BinaryValueConverter.readBytesAsInt(getSource(), 1);
            int offset = BinaryValueConverter.readInt(getSource());
            if ((offset >= 0) && (offset <= (maxOffset - 4))) {
                readRecord(objType, objID, offset);
            }
        }
    }
}
