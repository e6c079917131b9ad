/*
 * Reader variant that consumes one bit when a bit flag is skipped.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

public class ReaderCoreBase extends ObjectEntityReader {
    @Override
    protected void skipBitFlag() {
        readBit();
    }
}
