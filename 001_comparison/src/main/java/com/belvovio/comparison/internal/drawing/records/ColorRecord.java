/*
 * Base for records whose payload is one color, stored in 4 bytes by ByteWriter.writeColor;
 * subclasses supply the id and play.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;

abstract class ColorRecord extends MetafileRecord
{
    Color color;

    @Override
    public int getDataSize()
    {
        return 4;
    }

    /** {@inheritDoc} */
    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        ByteWriter.writeColor(buffer, offset, color);
        return offset + 4;
    }
}
