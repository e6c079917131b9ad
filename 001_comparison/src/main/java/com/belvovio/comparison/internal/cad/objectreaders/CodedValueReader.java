/*
 * Value reader whose variant code and type code are each read with readBitBit, ignoring the
 * initial-variant argument, and whose flag byte is one raw byte.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;

public class CodedValueReader extends ValueReaderBase {
    public CodedValueReader(ObjectStreamReader reader) {
        super(reader);
    }
    
    @Override
    public byte readVariantCode(boolean initialVariantEnabled) {
        return getReader().readBitBit();
    }
    
    @Override
    public byte readTypeCode() {
        return getReader().readBitBit();
    }
    
    @Override
    public byte readFlagByte() {
        return getReader().readRowChar();
    }
}
