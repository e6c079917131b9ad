/*
 * Serializes an object id followed by a ShapeNode's bytes. It defines no playback of its own, so
 * play comes from MetafileRecord.
 */
package com.belvovio.comparison.internal.drawing.records;

final class PaintBrushRecord extends MetafileRecord {

    int       recordId;
    ShapeNode brush;

    @Override
    public int getId() {
        return 0x0031;
    }

    @Override
    public int getDataSize() {
        return 4 + (brush != null ? brush.getSize() : 0);
    }

    @Override
    public int write(byte[] buffer, int offset)
    {
        ByteWriter.writeInt(buffer, offset, recordId); offset += 4;
        return this.brush.write(buffer, offset);
    }
}
