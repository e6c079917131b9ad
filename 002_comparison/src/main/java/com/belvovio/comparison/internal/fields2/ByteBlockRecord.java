/*
 * Keeps the raw body of a record as a byte array. The array is filled with exactly as many bytes
 * as the record header's length, and written back unchanged.
 */
package com.belvovio.comparison.internal.fields2;

final class ByteBlockRecord extends DataRecord
{
    @Override
    protected final void readContent(com.belvovio.comparison.internal.datetime.StreamReader reader) throws Exception
    {
        data = reader.readBytes(getHeader().getLength());
    }

    @Override
    protected final void writeContent(com.belvovio.comparison.internal.datetime.StreamWriter writer) throws Exception
    {
        writer.writeBytes(data);
    }

    private byte[] data;
}
