/*
 * Line-type reader whose record carries one extra bit between the two bit-longs. The bit is read
 * and discarded through the readFlags hook, and writeFlags always writes it back as false.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.core.modules.cad.formats.io.DwgBitArray;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;

public class CadLineTypeFlagReader extends CadLineTypeBaseReader {

    public CadLineTypeFlagReader(CadLineTypeTableObject lineTypeTable, int version, DwgBitArray bitArray) {
        super(lineTypeTable, version, bitArray);
    }

    @Override
    protected void readFlags() {
        this.readBit();
    }

    @Override
    protected void writeFlags() {
        Writer.writeBit(false);
    }
}
