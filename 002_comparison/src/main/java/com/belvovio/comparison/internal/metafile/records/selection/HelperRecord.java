/*
 * Record with type code 23 whose payload is parsed into a HelperData instance; it defines no
 * renderRecord of its own, so rendering is whatever BaseRecord does.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.structures.HelperData;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.io.IOException;

public final class HelperRecord extends BaseRecord {
    HelperData helper;

    @Override
    public void parse(byte[] data, int flags, int size) throws WmfException, IOException {
        // A fresh HelperData is made on every parse, so parsing the same record twice replaces the
        // earlier contents instead of merging them.
        this.helper = new HelperData();
        // read returns the number of bytes it consumed
        flags += helper.read(data, flags);
    }

    @Override
    public int recordType() {
        return 23;
    }
}
