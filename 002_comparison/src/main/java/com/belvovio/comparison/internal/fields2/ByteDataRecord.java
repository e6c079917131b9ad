/*
 * Keeps a record body as an opaque byte array whose size is the record's instance value. The bytes
 * are either read from a stream or supplied up front and later written out as they are.
 */
package com.belvovio.comparison.internal.fields2;

final class ByteDataRecord extends InstancedRecord
{
    private byte[] data;

    ByteDataRecord(int id, int length)
    {
        super(id, length);
    }

    /**
     * The base record gets the array's length as its instance value, so a later readBody reads the
     * same number of bytes.
     */
    ByteDataRecord(int id, byte[] data)
    {
        super(780, data.length);
        this.data = data;
    }

    @Override
    final void readBody(com.belvovio.comparison.internal.datetime.StreamReader reader) throws Exception
    {
        // The instance value doubles as the byte count here, so it must be set before reading.
        data = reader.readBytes(getInstance());
    }

    @Override
    final void writeBody(com.belvovio.comparison.internal.datetime.StreamWriter writer) throws Exception
    {
        writer.writeBytes(data);
    }

    final byte[] getData()
    {
        return data;
    }
}
