/*
 * Base for records with no payload. Reading consumes nothing and writing returns the offset
 * unchanged, so only the record prefix is written.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;

abstract class WmfNoParamRecord extends MetafileRecord {
    @Override
    public void readFrom(byte[] buffer, int offset, int size) throws EmfException, IOException {
    }

    @Override
    public int getDataSize() {
        return 0;
    }

    @Override
    public int writeTo(byte[] buffer, int offset) {
        return offset;
    }
}
