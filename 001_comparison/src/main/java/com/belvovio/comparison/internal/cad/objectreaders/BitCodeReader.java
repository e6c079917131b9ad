/*
 * Bit-value reader whose trailing step consumes a readBitBit code and then one raw byte, on top of
 * the inherited bit-based enabled flag.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;

public class BitCodeReader extends BitValueReader {
    public BitCodeReader(ObjectStreamReader reader) {
        super(reader);
    }
    
    @Override
    public void readTrailing() {
        // Values are read only to advance the stream
        int j = getReader().readBitBit() & 0xFF;
        getReader().readRowChar();
    }
}
