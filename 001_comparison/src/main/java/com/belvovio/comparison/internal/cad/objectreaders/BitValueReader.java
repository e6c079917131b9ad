/*
 * Coded reader whose enabled flag is one stream bit, while readBitValue returns true without
 * consuming any bits from the stream.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;

public class BitValueReader extends CodedValueReader {
    public BitValueReader(ObjectStreamReader reader) {
        super(reader);
    }
    
    @Override
    public boolean readEnabledFlag() {
        return getReader().readBit();
    }
    
    @Override
    public boolean readBitValue() {
        return true;
    }
}
