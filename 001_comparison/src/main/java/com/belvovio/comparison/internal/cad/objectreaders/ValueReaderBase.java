/*
 * Base for the value readers. It holds the stream reader and gives defaults for subclasses to
 * override: flags false, count and codes zero, and no trailing data. readBitValue reads one bit
 * and readValue reads a raw long. Which calls consume stream bits therefore depends on the
 * subclass in use.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;

public abstract class ValueReaderBase {
    private ObjectStreamReader reader;
    
    protected final ObjectStreamReader getReader() {
        return reader;
    }
    
    private void setReader(ObjectStreamReader value) {
        reader = value;
    }
    
    public boolean isPresent() {
        return false;
    }
    
    public int readCount() {
        return 0;
    }
    
    public boolean readEnabledFlag() {
        return false;
    }
    
    public boolean readAllowedFlag() {
        return false;
    }
    
    public boolean readBitValue() {
        return getReader().readBit();
    }
    
    public byte readVariantCode(boolean initialVariantEnabled) {
        return 0;
    }
    
    public byte readTypeCode() {
        return 0;
    }
    
    public void readTrailing() {
    }
    
    public byte readFlagByte() {
        return 0;
    }
    
    public long readValue() {
        return getReader().readRowLong();
    }
    
    /**
     * The reader is set once here; its setter is private and getReader is final, so subclasses
     * cannot swap it.
     */
    public ValueReaderBase(ObjectStreamReader reader) {
        setReader(reader);
    }
}
