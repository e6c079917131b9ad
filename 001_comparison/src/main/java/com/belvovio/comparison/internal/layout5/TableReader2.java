/*
 * Decodes a header slice and a record of fixed-size entries into a Header2. parse copies both
 * slices into the reader's buffers, stores the record cache and anchor map in fields and starts a
 * fresh result. populateResult then fills the header fields and, if the record at tableIndex() is
 * non-empty, hands it to readEntries. readEntries builds one Block per entry using decodeByFormat
 * and readValues.
 */
package com.belvovio.comparison.internal.layout5;

abstract class TableReader2 {
    private ByteSlice secondaryBuffer = new ByteSlice();
    private ByteSlice primaryBuffer = new ByteSlice();
    private IndexedCache<ByteSlice> recordSource;
    private VersionedMap header;
    private Header2 result;

    protected final VersionedMap getHeader() {
        return header;
    }

    private void setHeader(VersionedMap value) {
        header = value;
    }

    protected final Header2 getResult() {
        return result;
    }

    private void setResult(Header2 value) {
        result = value;
    }

    protected abstract int tableIndex();

    protected void readEntries(ByteSlice source) {
        int position = 8;
        // Byte 6 gives the entry count as 0 to 255, and byte 7 gives flagA.
        final int entryCount = source.byteAt(6) & 255;
        getResult().setFlagA((source.byteAt(7) & 255) != 0);
        int index = 0;
        // Entries are 48 bytes long and start at offset 8.
        while (index < entryCount && position + 47 < source.size()) {
            Block block = new Block();
            block.setIndex(BinaryValueConverter.readInt(source.copy(), position));
            block.setVisible((source.byteAt(position + 4) & 255) != 0);
            final int refValue = source.byteAt(position + 8) & 255;
            Dimension2[] handlerRefs = {null};
            getHeader().tryGet(refValue, handlerRefs);
            final Dimension2 handlerRef = handlerRefs[0];
            final int flag = BinaryValueConverter.lowNibble(source.byteAt(position + 9));
            // The low nibble of byte 9 selects the anchor: the looked-up Dimension2 is reused when
            // its index matches; otherwise a new Dimension2 is built from it and the nibble.
            block.setAnchor(flag == handlerRef.getIndex() ? handlerRef : new Dimension2(handlerRef, flag));
            block.setEndPoint(TypeCodeTable.fromCode(source.byteAt(position + 10) & 255).toNode());
            block.setStartPoint(TypeCodeTable.fromCode(source.byteAt(position + 12) & 255).toNode());
            // Depth is the low four bits of byte 13, so 0 to 15.
            block.setDepth((byte) (source.byteAt(position + 13) & 255 & 15) & 255);
            // The format code drives both the level offset and which tag and value are read at
            // entry offsets 24 and 40.
            final int format = CodeMapper.mapCode(block.getIndex());
            block.setLevel(decodeByFormat(source.byteAt(position + 14), format));
            readValues(source.copy(), block, format, position, 24, 40);
            getResult().getSetup().add(block);
            position += 48;
            index++;
        }
    }

    public final Header2 parse(ByteSlice primaryData, ByteSlice headerData, IndexedCache<ByteSlice> itemCollection, VersionedMap openChildren) {
        setResult(new Header2());
        primaryData.copyInto(primaryBuffer);
        headerData.copyInto(secondaryBuffer);
        recordSource = itemCollection;
        setHeader(openChildren);
        populateResult();
        return getResult();
    }

    private void populateResult() {
        // The header id is an int at offset 0, and the title is read from offset 4 on. Byte 108
        // equal to 1 sets mode 1; any other value sets mode 0.
        getResult().setHeaderId(BinaryValueConverter.readInt(secondaryBuffer.copy(), 0));
        getResult().setTitle(BinaryValueConverter.readRemainingString(secondaryBuffer.copy(), 4));
        getResult().setMode((secondaryBuffer.byteAt(108) & 255) == 1 ? 1 : 0);
        // An empty primary slice gives flagD false; otherwise flagD is bit 3 (mask 8) of byte 8.
        getResult().setFlagD(!primaryBuffer.isNonEmpty() ? false : (primaryBuffer.byteAt(8) & 255 & 8) != 0);
        ByteSlice record = recordSource.get(tableIndex())
                .copy();
        // With an empty record, flagB, flagC and the entry list keep the values of a new Header2.
        if (!record.isNonEmpty()) {
            return;
        }
        getResult().setFlagB((record.byteAt(4) & 255) != 0);
        getResult().setFlagC((record.byteAt(5) & 255) != 0);
        readEntries(record.copy());
    }

    /**
     * The byte is read unsigned and shifted by a base per format: format 2 with byte 5 gives 15,
     * and format 1 with byte -1 gives 305. Other formats return 0 to 255.
     */
    protected static int decodeByFormat(byte encoded, int typeHint) {
        switch (typeHint) {
            case 1:
                return 50 + (encoded & 255);
            case 2:
                return 10 + (encoded & 255);
            case 8:
                return 40 + (encoded & 255);
            case 6:
                return 20 + (encoded & 255);
            default:
                return encoded & 255;
        }
    }

    /**
     * Does nothing when the level is unset. Format 2 reads a date-time tag and an int value; 8 and
     * 17 read two ints; 3, 5 and 6 read two doubles; 1 reads only an int value; other formats read
     * nothing.
     */
    protected static void readValues(ByteSlice reader, Block block, int dateType, int baseOffset, int tagOffset, int valueOffset) {
        if (LevelRules.isUnset(block.getLevel())) {
            return;
        }
        switch (dateType) {
            case 2:
                block.setTag(BinaryValueConverter.readDateTime(reader.copy(), baseOffset + tagOffset).toValue());
                block.setValue(BinaryValueConverter.readInt(reader.copy(), baseOffset + valueOffset));
                break;
            case 17:
            case 8:
                block.setTag(BinaryValueConverter.readInt(reader.copy(), baseOffset + tagOffset));
                block.setValue(BinaryValueConverter.readInt(reader.copy(), baseOffset + valueOffset));
                break;
            case 3:
            case 5:
            case 6:
                block.setTag(BinaryValueConverter.readDouble(reader.copy(), baseOffset + tagOffset));
                block.setValue(BinaryValueConverter.readDouble(reader.copy(), baseOffset + valueOffset));
                break;
            case 1:
                block.setValue(BinaryValueConverter.readInt(reader.copy(), baseOffset + valueOffset));
                break;
        }
    }
}
