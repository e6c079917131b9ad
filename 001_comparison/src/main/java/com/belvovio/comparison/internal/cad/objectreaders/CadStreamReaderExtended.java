/*
 * Reader variant that consumes one bit when a bit is skipped.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

public class CadStreamReaderExtended extends CadStreamReaderBase {

    @Override
    protected void skipBit() {
        readBit();
    }
}
