/*
 * Builds a two-byte record holding the low 16 bits of a width, putting 8 in their place when those
 * bits are all zero.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.cells.engine.core.support.util.ByteConverter;

/**
 * Width record.
 */
class WidthRecord extends BiffRecord {

    WidthRecord(int width) {
        if ((width & 0xffff) == 0) {
            width = 8;
        }

        setType(85);
        setLength(2);
        data = ByteConverter.getBytes((short) (width & 0xffff));
    }
}
