/*
 * Fills a ShapeRecord from its chunk bytes and child records. It takes the status from byte 42,
 * the size from the 16-bit value at offset 48, the flags from byte 12, up to two names from
 * children of type 10 and an extra name from the first child of type 207. readFields sets them in
 * that fixed order.
 */
package com.belvovio.comparison.internal.binary.records;

class ShapeDataLoader extends RecordParser {
    private ShapeRecord record;
    private byte[] bytes;

    public ShapeDataLoader(ShapeRecord record, Options options) throws Exception {
        super(record.getDocument(), options);
        this.record = record;
        this.bytes = options.getChunk().getBytes();

    }

    @Override
    protected void readFields() {
        readStatus();
        readSize();
        readNames();
        readExtra();
        readFlagByte();
        readPadding();
    }

    private void readStatus() {
        record.setStatus(bytes[42] & 0xFF);
    }

    private void readSize() {
        // The 16-bit value is read as unsigned and 8 is subtracted before storing, so 32 is stored
        // as 24.
        int ldsize = (ByteArrayUtil.readInt16(bytes, 48) & 0xffff);
        record.setSize(ldsize - 8);
    }

    private void readNames() {
        // Only the first two type-10 children are used, as primary and secondary name; any further
        // ones are ignored.
        RecordList2 names = getChildRecords().findAll(10);
        for (int i = 0; i < names.getCount(); i++) {
            if (i == 0) {
                record.setPrimaryName(ByteArrayUtil.readString(((Options) names.get(i)).getChunk().getBytes(), 0));
            }
            if (i == 1) {
                record.setSecondaryName(ByteArrayUtil.readString(((Options) names.get(i)).getChunk().getBytes(), 0));
            }
        }
    }

    private void readExtra() {
        Options ldw = getChildRecords().findFirst(207);
        if (ldw != null) {
            // The string is read from offset 32 of the child's bytes; with no type-207 child, the
            // extra name is left unset.
            record.setExtraName(ByteArrayUtil.readString(ldw.getChunk().getBytes(), 32));
        }
    }

    private void readFlagByte() {
        record.setFlags(bytes[12] & 0xFF);
    }

    private void readPadding() {
    }
}
