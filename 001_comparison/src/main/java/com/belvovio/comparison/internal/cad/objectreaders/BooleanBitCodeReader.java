/*
 * Long bit-code reader whose presence test reads one bit from the stream instead of always
 * returning false.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;

public class BooleanBitCodeReader extends LongBitCodeReader {
    public BooleanBitCodeReader(ObjectStreamReader reader) {
        super(reader);
    }
    
    @Override
    public boolean isPresent() {
        return getReader().readBit();
    }
}
