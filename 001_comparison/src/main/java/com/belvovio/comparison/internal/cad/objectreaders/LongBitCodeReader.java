/*
 * Extends the bit-code reader. Its trailing step also consumes three single bits after the
 * parent's fields, and readValue returns a bit-long-long instead of a raw long.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;

public class LongBitCodeReader extends BitCodeReader {
    public LongBitCodeReader(ObjectStreamReader reader) {
        super(reader);
    }
    
    @Override
    public void readTrailing() {
        super.readTrailing();
        getReader().readBit();
        getReader().readBit();
        getReader().readBit();
    }
    
    @Override
    public long readValue() {
        return getReader().readBitLongLong();
    }
}
