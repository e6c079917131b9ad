/*
 * Byte-valued handler whose records are held in a Frame; ByteRecordHandler reads and attaches the
 * single unsigned byte.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Frame;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

/**
 * HOOPS parsing implementation.
 */
public class LineRecordHandler extends ByteRecordHandler {
    /**
     * Create object to be attached to the classes object tree.
     */
    @Override
    public Shape2 createObject() {
        return new Frame();
    }
}
