/*
 * Adds three leading values, a short and two doubles, before the shared tolerance fields; they are
 * dropped on read and written as zeros.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTolerance;

/**
 * Internal class TolerancePlainReader (Not for public usage)
 */
public class TolerancePlainReader extends ToleranceEntityReader {
    public TolerancePlainReader(CadTolerance tolerance, int acadVersion, ObjectContext context) {
        super(tolerance, acadVersion, context);
    }

    // the leading values are read and discarded
    @Override
    protected void readPrefixFields() {
        readBitShort();

        readBitDouble();

        readBitDouble();
    }

    @Override
    protected void writePrefixFields() {
        // The zeros keep the layout that readPrefixFields expects: one short, then two doubles.
        Writer.writeBitShort((short)0);
        Writer.writeBitDouble(0.0);
        Writer.writeBitDouble(0.0);
    }
}
