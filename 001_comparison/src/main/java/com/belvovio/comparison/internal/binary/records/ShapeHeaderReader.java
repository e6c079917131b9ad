/*
 * Decodes a shape's fixed-layout binary header into the ShapeModel, reading ids, rotation, flags,
 * size, margin and style indexes from fixed byte offsets. readHeader runs first and also derives
 * default flags, container type and nested id from the shape type the model already holds,
 * resolving the owning page for type-1 shapes. Each single-byte flag is stored as 1 when its byte
 * is zero and 2 otherwise.
 */
package com.belvovio.comparison.internal.binary.records;

class ShapeHeaderReader extends RecordParser {
    private ShapeModel shape;
    private byte[] data;
    private VisioDocument document;

    public ShapeHeaderReader(VisioDocument document, ShapeModel shape, byte[] data) throws Exception {
        super(shape.getManager(), null);
        this.document = document;
        this.shape = shape;
        this.data = data;
    }

    @Override
    protected void processRecords() throws Exception {
        readHeader();
        readFlagA();
        readFlagB();
        readFlagC();
        readFlagD();
        readFlagE();
        readFillStyleIndex();
        readLineStyleIndex();
    }

    protected void readHeader() throws Exception {
        shape.setSheetId(ByteConverter.readUInt32(data, 0));
        // Depends only on the shape type already on the model, so that type must be set before
        // this reader runs.
        shape.setDefaultFlags(shape.getShapeType() == 1 ? 1073741824 : 67109889);

        if (shape.getShapeType() == 2) {
            // The data index is read only when the buffer holds both its bytes at 122 and 123.
            // Shorter headers leave it unchanged.
            if (this.data.length > 123) {
                shape.setDataIndex(ByteConverter.readUInt16(data, 122));
            }
        }

        shape.setParentId(ByteConverter.readUInt32(data, 8));
        shape.setMasterShapeId(ByteConverter.readUInt32(data, 10));
        readRotation();
        shape.setFlagsB(ByteConverter.readUInt32(data, 14));
        // Shape types 1 and 3 get container type 1; every other type gets Integer.MIN_VALUE.
        shape.setContainerType(shape.getShapeType() == 1 || shape.getShapeType() == 3 ? 1 : Integer.MIN_VALUE);
        // Type 2 takes its nested id from byte 104, so its buffer must hold at least 105 bytes;
        // other types reuse the model's nested type.
        shape.setNestedId((shape.getShapeType() == 2 ? data[104] & 0xFF : shape.getNestedType()));

        // Has to follow the container type assignment above, since this check reads it back.
        if (shape.getShapeType() == 1 && shape.getContainerType() == 1) {
            shape.setPage(document.getPages().getPage(ByteConverter.readUInt32(data, 6)));
        }

        shape.setWidth(ByteConverter.readDouble(data, 22));
        shape.setHeight(ByteConverter.readDouble(data, 30));
        shape.setMargin(ByteConverter.readDouble(data, 38));
    }

    private void readFlagA() {
        shape.setFlagA(data[46] == 0 ? 1 : 2);
    }

    private void readFlagB() {
        shape.setFlagB(data[66] == 0 ? 1 : 2);
    }

    private void readFlagC() {
        shape.setFlagC(data[68] == 0 ? 1 : 2);
    }

    private void readFlagD() {
        shape.setFlagD(data[70] == 0 ? 1 : 2);
    }

    private void readFlagE() {
        shape.setFlagE(data[72] == 0 ? 1 : 2);
    }

    private void readFillStyleIndex() throws Exception {
        shape.setFillStyleIndex(ByteConverter.readUInt32(data, 76));
    }

    private void readLineStyleIndex() throws Exception {
        // The mask clears bit 6 of the read value, so 0x41 is stored as 0x01.
        shape.setLineStyleIndex((int) (ByteConverter.readUInt32(data, 74) & 0xffffffbfL));
    }

    /**
     * When the high bit of byte 13 is set only byte 12 is used, giving 0 to 255, so bytes 0x10 and
     * 0x80 yield 16; otherwise four bytes from offset 12 are read.
     */
    private void readRotation() throws Exception {
        if ((data[13] & 0xFF & 0x80) > 0) {
            shape.setRotation((data[12] & 0xFF) & 0xff);
        } else {
            shape.setRotation(ByteConverter.readUInt32(data, 12));
        }
    }
}
