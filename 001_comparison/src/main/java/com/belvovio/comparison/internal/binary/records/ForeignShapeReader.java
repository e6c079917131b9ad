/*
 * Reads an embedded foreign object: optional header bytes give its type, icon flag and size, and
 * its value is rebuilt from the data chunks of the type-31 records. processRecords applies the
 * header first and then assembles the value, both writing into the shared ForeignData.
 */
package com.belvovio.comparison.internal.binary.records;

class ForeignShapeReader extends RecordParser {
    private ForeignData foreign;
    private RecordList records;
    private byte[] headerBytes;
    private byte[] recordBytes;

    public ForeignShapeReader(ForeignData foreign, Record record, RecordList records, byte[] recordBytes) throws Exception {
        super(foreign.getManager());
        this.foreign = foreign;
        this.headerBytes = record.getData();
        this.records = records;
        this.recordBytes = recordBytes;
    }

    @Override
    protected void processRecords() throws Exception {
        readHeaderType();
        assembleData();
    }

    /**
     * Without header bytes nothing is set here and only the data is assembled; a selector byte at
     * offset 36 other than 2 is ignored.
     */
    private void readHeaderType() throws Exception {
        if (recordBytes != null) {
            switch (recordBytes[36] & 0xFF) {
                case 2:
                    applyHeaderProps(recordBytes);
                    break;
            }
        }
    }

    /**
     * Reads fixed offsets from 38 up to the double at 51, so data must reach past offset 51; the
     * byte at 42 maps zero to 1 and anything else to 2.
     */
    private void applyHeaderProps(byte[] data) throws Exception {
        foreign.setForeignType(4);
        int objectType = ByteConverter.readInt(data, 38);
        // Shifts off the low byte, ORs it back in, then shifts left one byte; for 0x1234 this
        // gives (0x12 | 0x34) << 8 = 0x3600.
        foreign.setObjectType(((objectType >> 8 | ((byte) objectType & 0xFF)) << 8));
        foreign.setShowAsIcon((data[42] == 0 ? 1 : 2));
        foreign.setObjectWidth(ByteConverter.readDouble(data, 43));
        foreign.setObjectHeight(ByteConverter.readDouble(data, 51));
    }

    // Joins the data chunks of the matching records, up to the size given in the header.
    private void assembleData() throws Exception {
        int size = ByteConverter.readInt(headerBytes, 0);
        Iterable matches = records.getRecordsOfType(31);
        long available = 0;

        for (Record record : (Iterable<Record>) matches) {
            byte[] chunk = record.getData();
            if (chunk != null) {
                available += chunk.length;
            }
        }

        // Clamps the declared size into 0 to available: a size of 100 with chunks of 40 and 30
        // bytes becomes 70, and a negative size yields an empty value.
        if (size < 0) {
            size = 0;
        } else if (size > available) {
            size = (int) available;
        }

        byte[] value = new byte[size];
        int remaining = size;
        int offset = 0;

        // The records are walked a second time, so the iterable must yield them again; once
        // remaining reaches 0, later chunks copy nothing.
        for (Record record : (Iterable<Record>) matches) {
            byte[] chunk = record.getData();
            if (chunk == null) {
                continue;
            }
            int count = chunk.length > remaining ? remaining : chunk.length;
            System.arraycopy(chunk, 0, value, offset, count);
            offset += count;
            remaining -= count;
        }

        foreign.setValue(value);
    }
}
