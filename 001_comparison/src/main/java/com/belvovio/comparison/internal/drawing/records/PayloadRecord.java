/*
 * Writes a bounds rectangle, then the payload's size, then the payload itself, so the data size is
 * 16 + 4 + the payload size.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Rectangle;

abstract class PayloadRecord extends MetafileRecord
{
    Rectangle bounds;
    RecordPayload payload;
    
    @Override
    public int getDataSize() {
        return 20 + this.payload.getSize();
    }
    
    @Override
    public int writeTo(final byte[] array, final int n) {
        int offset = n;
        ByteWriter.writeRectangle(array, offset, this.bounds);
        offset += 16;
        ByteWriter.writeInt(array, offset, this.payload.getSize());
        offset += 4;
        // The payload's writeTo returns the next free offset, and that becomes this record's
        // return value.
        return this.payload.writeTo(array, offset);
    }
}
