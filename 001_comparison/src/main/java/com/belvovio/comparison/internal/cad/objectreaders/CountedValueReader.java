/*
 * Value reader that takes its count from a raw long and its allowed flag from one bit. Its variant
 * code consumes no bits: it is 0 when the initial variant is enabled and 3 otherwise.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;

public class CountedValueReader extends ValueReaderBase {
    public CountedValueReader(ObjectStreamReader reader) {
        super(reader);
    }
    
    @Override
    public int readCount() {
        return getReader().readRowLong();
    }
    
    @Override
    public boolean readAllowedFlag() {
        return getReader().readBit();
    }
    
    @Override
    public byte readVariantCode(boolean initialVariantEnabled) {
        if (initialVariantEnabled) {
            return 0;
        }
        
        return 3;
    }
}
