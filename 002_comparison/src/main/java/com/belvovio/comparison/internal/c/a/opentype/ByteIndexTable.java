/*
 * Base for 256-entry int lookup tables that subclasses fill; getValue converts a byte with
 * BitOps.castInt and indexes the table with the result.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.shapes.runtime.convert.BitOps;

abstract class ByteIndexTable {
    protected int[] table = new int[256];

    public ByteIndexTable() {
    }

    public final int getValue(byte value) {
        return this.table[BitOps.castInt(value, 6)];
    }
}
