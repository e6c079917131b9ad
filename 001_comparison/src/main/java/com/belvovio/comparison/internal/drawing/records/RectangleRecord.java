/*
 * Base for records whose data is just a bounds rectangle of 16 bytes; writeTo returns the offset
 * just past it.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Rectangle;

abstract class RectangleRecord extends MetafileRecord
{
    Rectangle bounds;
    
    @Override
    public int getDataSize() {
        return 16;
    }
    
    @Override
    public int writeTo(final byte[] array, final int n) {
        ByteWriter.writeRectangle(array, n, this.bounds);
        return n + 16;
    }
}
