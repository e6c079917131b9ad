/*
 * Dispatches on the 16-bit id at position. Only 16393 yields a ClearRecord, which then reads
 * itself from the same position. Any other id returns null, so callers must check.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;

abstract class PlusRecord extends EmfRecord {
    public static PlusRecord parse(byte[] buffer, int position, int recordSize) throws EmfException, IOException {
        PlusRecord rec = null;
        switch(ByteUtil.readShort(buffer, position)) {
            case 16393:
                rec = new ClearRecord();
        }

        if (rec != null) {
            rec.readFrom(buffer, position, recordSize);
        }

        return rec;
    }
}
