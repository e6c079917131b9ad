/*
 * Reads xdata strings as a short-code character count followed by two bytes per character, decoded
 * with the document's code page; every other record type is read as in XdataReader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.core.document.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;

/**
 * Extended data reader for Utf16 coded xdata
 */
public class Utf16XdataReader extends XdataReader {
    public Utf16XdataReader(LongBitArray data, long position, CadXdataContainer container, ObjectContext info) {
        super(data, position, container, info);
    }

    @Override
    protected String readString()  {
        short length = this.readShortCode();
        byte[] data = CadBitPacker.readBytes(this.data, this.getPosition(), length * 2);
        // Each character takes 16 bits, so a count of 5 consumes 10 bytes and moves the cursor 80
        // bits.
        this.position += length * 8 * 2;
        int[] symbolsCount = new int[]{0};
        String result = CadBitPacker.decodeString(data, length, this.documentInfo.getCodePage(), symbolsCount);
        return result;
    }
}
