/*
 * Skips a row long and then a bit long, keeping neither value.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

public class RowEntityReader extends CadBitReaderCore {
    @Override
    protected void skipRowAndBitLongs() {
        long rowValue = readRowLong();
        long bitValue = readBitLong();
    }
}
