/*
 * Byte-valued handler whose records are held in a VertexValue; ByteRecordHandler reads and
 * attaches the single byte.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.vendor.lib.cad.formats.hoopsrecords.VertexValue;

/**
 * HOOPS parsing implementation.
 */
public class VertexRecordHandler extends ByteRecordHandler {
    @Override
    public Shape2 createObject() {
        return new VertexValue();
    }
}
