/*
 * Keeps a record body of raw bytes, sized by the record's instance value. The bytes are read and
 * written without any interpretation.
 */
package com.belvovio.comparison.internal.fields2;

final class ByteStreamRecord extends InstancedRecord
{
    ByteStreamRecord(int id, int instance)
    {
        super(id, instance);
    }

    @Override
    final void readBody(com.belvovio.comparison.internal.datetime.StreamReader reader) throws Exception
    {
        // Reads exactly getInstance() bytes, so the instance passed to the constructor decides the
        // body size.
        data = reader.readBytes(getInstance());
    }

    @Override
    final void writeBody(com.belvovio.comparison.internal.datetime.StreamWriter writer) throws Exception
    {
        writer.writeBytes(data);
    }

    private byte[] data;
}
