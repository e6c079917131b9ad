/*
 * Line-type reader whose count field is a raw long. readRowLong consumes it and the value is
 * discarded, and writeCount emits a raw long of zero in its place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.core.modules.cad.formats.io.DwgBitArray;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;

public class CadLineTypeRowReader extends CadLineTypeReader {

    public CadLineTypeRowReader(CadLineTypeTableObject lineTypeTable, int version, DwgBitArray bitArray) {
        super(lineTypeTable, version, bitArray);
    }

    @Override
    protected void readCount() { this.readRowLong(); }

    @Override
    protected void writeCount() { Writer.writeRawLong(0L); }
}
