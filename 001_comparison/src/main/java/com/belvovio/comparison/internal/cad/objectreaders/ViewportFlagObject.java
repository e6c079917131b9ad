/*
 * Reads and writes a viewport record that is a single raw byte whose lowest bit is the flag. None
 * of the other ViewportObject fields, such as extended data or the trailer, are read or written.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

/**
 * Viewport entity that only carries the flag bit in a single byte.
 */
public class ViewportFlagObject extends ViewportObject {

    public ViewportFlagObject(CadViewport cadObject, int typeCode, ObjectContext bitContext) {
        super(cadObject, typeCode, bitContext);
    }

    @Override
    public void read() {
        // Only bit 0 matters. Byte 0x03 sets the flag, while 0x02 leaves it unchanged, because
        // read never clears it.
        if((this.readRowChar() & 0xFF & 1) > 0)
        {
            this.setFlag(true);
        }
    }

    @Override
    public void write(CadBitStream bitWriter) {
        byte flagByte = (byte) (this.getFlag() ? 1 : 0);
        Writer.writeRowChar(flagByte);
    }
}
