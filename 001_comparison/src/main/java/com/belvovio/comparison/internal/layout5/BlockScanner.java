/*
 * Walks a byte buffer as a chain of records. TrueTypeParser reads the leading structure at offset
 * 0, RecordParser consumes records while ByteUtil reports a marker, and RecordParser5 reads one
 * optional trailing record. Each reader returns the offset of the next read, and that offset
 * drives the loop.
 */
package com.belvovio.comparison.internal.layout5;

class BlockScanner {
    private final byte[] bytes;
    private final ComparisonOptions2 context;

    BlockScanner(byte[] bytes, ComparisonOptions2 context) {
        this.context = context;
        this.bytes = bytes;
    }

    final void scan() {
        TrueTypeParser parser = new TrueTypeParser(context, bytes);
        int offset = parser.readValue(0);

        OffsetReader record = new RecordParser(context, bytes);
        while (ByteUtil.hasMarkerAt(bytes, offset)) {
            offset = record.readValue(offset);
        }

        OffsetReader version = new RecordParser5(context, bytes);
        // The trailing record is optional, and the offset it returns is not used.
        if (isMarker(bytes, offset)) {
            version.readValue(offset);
        }
    }

    // A record header of type 15 whose length field is 2.
    private static boolean isMarker(byte[] data, int offset) {
        int type = (int) BinaryValueConverter.readUnsignedLong(data, offset, 2);
        offset += 2;
        int length = (int) BinaryValueConverter.readUnsignedLong(data, offset, 4);
        return type == 15 && length == 2;
    }
}
