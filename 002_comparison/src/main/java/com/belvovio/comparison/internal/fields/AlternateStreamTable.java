/*
 * Reads a table of id-keyed data blocks starting at the stream's current position. The base reader
 * instead checks a leading int and rewinds first. Each entry is a size, an id and a third int,
 * followed by the block bytes; the parsed records then feed parseResult.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.io.ByteSource;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;

/// <summary>
/// Record container that reads the header from the current stream position.
/// </summary>
class AlternateStreamTable extends StreamTable
{
    public AlternateStreamTable(ByteSource stream)
    {
        super(stream);
    }

    @Override
    protected void readRecords()
    {
        BinaryDateCodec.readBytes(getStream(),0xc);
        int count = BitUtils.unbox(Integer.valueOf(BinaryDateCodec.readInt16Stream(getStream())), 8);

        BinaryDateCodec.readBytes(getStream(), 2);

        for (int i = 0; i < count; i++)
        {
            int size;
            int num;

            int sign;

            size = BinaryDateCodec.readInt(getStream());
            num = BinaryDateCodec.readInt(getStream());
            sign = BinaryDateCodec.readInt(getStream());

            // An all-zero entry header is skipped before any block bytes are read, so it never
            // lands in the map under id 0.
            if ((size == 0) && (num == 0) && (sign == 0))
                continue;

            byte[] datablock = BinaryDateCodec.readBytes(getStream(), size);

            // getRecords returns the map the base getter already created, so this call does not
            // re-enter readRecords.
            getRecords().put(num, datablock);

            if (datablock.length % 2 != 0)
            	BinaryDateCodec.readBytes(getStream(), 1);
        }

        parseResult();
    }
}
