/*
 * Builds a SortedItem for a frame from a header slice, a state slice and an optional table of
 * auxiliary entries. Subclasses supply the reader for the parent record and the key
 * (getHeaderSize) used to look up the auxiliary entry.
 */
package com.belvovio.comparison.internal.layout5;

abstract class FrameRecordParser {
    protected abstract RecordReader5 createHeaderReader();
    protected abstract int getHeaderSize();
    public final SortedItem readFrameInfo(ByteSlice stateData,
            ByteSlice headerData, IndexedCache<ByteSlice> tableEntry) {
        SortedItem frame = new SortedItem();
        frame.setSortKey(BinaryValueConverter.readInt(headerData.copy(), 0));
        frame.setName(BinaryValueConverter.readRemainingString(headerData.copy(), 4));
        // Active only when state data is present and bit 0x8 of its byte 8 is set.
        frame.setActive(stateData.isNonEmpty() && ((stateData.byteAt(8) & 0xFF & 0x8) != 0));
        frame.setPriority(((int) (headerData.byteAt(0x6C) & 0xFF)) == 0x1 ? 1 : 0);
        ByteSlice[] slot = new ByteSlice[] { new ByteSlice() };
        // A null table, a missing key or an empty slice all return the frame with removed and
        // parent left unset.
        boolean entryMissing = (tableEntry == null) || !tableEntry.tryGet(getHeaderSize(), slot) || !slot[0].isNonEmpty();
        ByteSlice[] auxData = slot;
        if (entryMissing) return frame;
        ByteSlice auxEntry = auxData[0];
        if (!auxEntry.isNonEmpty()) return frame;
        // Bit 0 of byte 4 of the auxiliary entry marks the frame as removed.
        boolean attributeFlag = ((int) (auxEntry.byteAt(4) & 0xFF) & 0x1) == 0x1;
        frame.setRemoved(attributeFlag);
        RecordReader5 header = createHeaderReader();
        frame.setParent(header.readRecordAt(auxEntry.copy(), 0, -1));
        return frame;
    }
}
