/*
 * Reads a header layout by changing several hooks of the header read sequence. It reads no owner
 * or trailing handle and consumes two extra dictionary handles. It discards two triples of longs
 * and skips one offset position. It then records a block of one-byte flags, two shorts and the
 * project name.
 */
package com.belvovio.comparison.internal.cad.header;

import com.belvovio.comparison.internal.shaded.lib.cad.core.dwg.DrawingContext;
import com.belvovio.comparison.internal.shaded.lib.cad.core.stream.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;

public class CadDictionaryHeaderReader extends LateHeaderWriter {
    public CadDictionaryHeaderReader(byte[] data, DrawingContext context, ObjectContext stream) {
        super(data, context, stream);
    }

    @Override
    protected void readOwnerHandle() {
    }

    @Override
    protected void processDictionaryVars() {
        super.processDictionaryVars();

        skipHandleValue(CadHeaderAttribute.DICTIONARY_MATERIALS, 5);
        skipHandleValue(CadHeaderAttribute.DICTIONARY_COLORS, 5);
    }

    @Override
    protected void processOffsetVars() {
        // Moves the read position forward by one without reading a value, so the next field starts
        // one position later.
        setOffset(getOffset() + 1L);
    }

    @Override
    protected void processLongTripleB() {
        // The three longs are read only to advance the stream; nothing is stored for them, and the
        // same holds for processLongTripleA.
        for (int i = 0; i < 3; i++) {
            readBitLong();
        }
    }

    @Override
    protected void processLongTripleA() {
        for (int i = 0; i < 3; i++) {
            readBitLong();
        }
    }

    @Override
    protected void processDictionaryFlags() {
        // Order must match the stored layout: six one-byte values under code 280, two shorts, two
        // more one-byte values, then the project name as text under code 1.
        readRowCharValue(CadHeaderAttribute.SORTENTS, 280);
        readRowCharValue(CadHeaderAttribute.INDEXCTL, 280);
        readRowCharValue(CadHeaderAttribute.HIDETEXT, 280);
        readRowCharValue(CadHeaderAttribute.XCLIPFRAME, 280);
        readRowCharValue(CadHeaderAttribute.DIMASSOC, 280);
        readRowCharValue(CadHeaderAttribute.HALOGAP, 280);

        readShortDefault(CadHeaderAttribute.OBSCOLOR);
        readShortDefault(CadHeaderAttribute.INTERSECTIONCOLOR);

        readRowCharValue(CadHeaderAttribute.OBSLTYPE, 280);
        readRowCharValue(CadHeaderAttribute.INTERSECTIONDISPLAY, 280);

        readTextValue(CadHeaderAttribute.PROJECTNAME, 1);
    }

    @Override
    protected void readTrailingHandle() {
    }
}
