/*
 * Header record view that keeps the byte right after recordStart in container as its flags.
 */
package com.belvovio.comparison.internal.mail;

class ByteHeader extends NestedRecordWriter
{
    private final byte flags;

    public ByteHeader(byte[] container, int recordStart) 
    {
        super(container, recordStart);
        this.flags = container[recordStart + 1];
    }
}
