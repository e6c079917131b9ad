/*
 * Byte-valued handler whose records are held in a Spacer; ByteRecordHandler does the one-byte read
 * and the attach to the current geometry.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Spacer;

/**
 * HOOPS parsing implementation.
 */
public class PointRecordHandler extends ByteRecordHandler {
    /**
     * Create object to be attached to the classes object tree.
     */
    @Override
    public Shape2 createObject() {
        return new Spacer();
    }
}
