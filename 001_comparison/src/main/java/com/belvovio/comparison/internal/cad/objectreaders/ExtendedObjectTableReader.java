/*
 * Reads object-table entries exactly as ObjectTableReader does, except that each entry's integer
 * reader consumes one extra integer before the packed number that follows it is decoded.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.components.engine.cad.core.lookup.LookupTable;
import com.belvovio.comparison.internal.components.engine.cad.core.tables.EntityFilter;
import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.IntStream2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;

public class ExtendedObjectTableReader extends ObjectTableReader {

    public ExtendedObjectTableReader(InputSource2 dataStream, EntityFilter filter, LookupTable handleResolver, CadDocumentContext database, ObjectContext context) {
        super(dataStream, filter, handleResolver, database, context);
    }

    @Override
    protected IntStream2 createEntryReader(LongBitArray bits, long startPosition) {
        IntStream2 intReader = super.createEntryReader(bits, startPosition);
        // The value is discarded, but reading it moves the reader's position forward. readEntry
        // starts its PackedNumberReader at that position, so the packed number and the object's
        // data start are taken from after this extra integer.
        intReader.readInt();
        return intReader;
    }

}
