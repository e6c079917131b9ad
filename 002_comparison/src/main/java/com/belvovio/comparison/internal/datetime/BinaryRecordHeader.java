/*
 * Reads one record header from a RecordStream and notes where that record ends. readHeader must
 * run first, because getRemaining and skipRecord both work from that end position.
 */
package com.belvovio.comparison.internal.datetime;

final class BinaryRecordHeader
{
    private RecordStream stream;
    private int size;
    private int type;
    private long endPosition;
    
    public BinaryRecordHeader(RecordStream stream)
    {
        this.stream = stream;
    }
    
    public final void readHeader() throws Exception
    {
        long pos = this.stream.getSection().getPosition();
        // The length is stored in 16-bit words: a stored 10 gives a size of 20 bytes, so the
        // record ends at pos+20, counted from the start of the header.
        this.size = (int)this.stream.readInt16() << 1;
        this.type = (int)this.stream.readUInt16() & 0xffff;
        this.endPosition = pos + (long)this.size;
    }
    
    public final void skipRecord() throws Exception
    {
        this.stream.getSection().seek(this.endPosition);
    }
    
    public final int getType()
    {
        return this.type;
    }
    
    public final int getDataSize()
    {
        return this.size - 6;
    }
    
    public final int getRemaining() throws Exception
    {
        return (int)(this.endPosition - this.stream.getSection().getPosition());
    }
}
