/*
 * Builds a four-byte record starting from fixed default bytes; setBytes then writes a flags byte
 * at offset 0 and the first two bytes of the size's byte form at offsets 2 and 3.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.cells.engine.core.support.util.ByteConverter;

/**
 * Size record.
 */
class SizeRecord extends BiffRecord {

    SizeRecord() {
        setType(549);
        setLength(4);
        byte[] bytes = new byte[]{0, 0, -1, 0};
        data = bytes;
    }

    void setBytes(byte flags, int size) {
        data[0] = flags;
        System.arraycopy(ByteConverter.getBytes(size), 0, data, 2, 2);
    }
}
