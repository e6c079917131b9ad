/*
 * Reads a row long for the row value. Its row-and-bit-long skip consumes nothing.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

public class ObjectEntityReader extends RowEntityReader {
    @Override
    protected long readRowLongValue() {
        return readRowLong();
    }

    @Override
    protected void skipRowAndBitLongs() {
    }

}
