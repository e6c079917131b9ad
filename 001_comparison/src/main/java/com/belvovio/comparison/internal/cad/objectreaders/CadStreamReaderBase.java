/*
 * Reader variant whose row long value is always zero and whose row-and-bit-long skip consumes one
 * bit long.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

public class CadStreamReaderBase extends ReaderCoreBase {

    @Override
    protected long readModularCharValue() {
        return readModulaChars();
    }

    @Override
    protected short readBitPairShort() {
        return readBitPairObjectType();
    }

    @Override
    protected long readRowLongValue() {
        return 0;
    }

    @Override
    protected void skipTrailingBits(int handleStreamEndOffset, int bitsRead) {
        // Skips to 16 bits before the handle stream end. With the end at 1000 and 900 bits read,
        // it skips 84 bits.
        skipBits(handleStreamEndOffset - bitsRead - 16);
    }

    @Override
    protected void skipRowAndBitLongs() {
        long rowValue = readBitLong();
    }
}
