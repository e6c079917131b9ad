/*
 * Wraps a table's raw bytes with a header whose tag and length come from the arguments. It offers
 * positioned writes of longs, shorts and unsigned shorts through a BufferWriter built on the same
 * array.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.runtime.dotnet.helpers.BitOps;

//////////////////////////////////////////////////////////////////////////////////////////////////////
// This class is designed to represent raw tables in OpenType font, i.e. as they are stored in file.
//////////////////////////////////////////////////////////////////////////////////////////////////////
class TableWriter
{
    /**
     * Only tag and length are filled here; checksum and offset stay 0 unless they are set
     * elsewhere.
     */
    public TableHeader header = new TableHeader();
    public byte[] data;
    private BufferWriter stream;

    public TableWriter(String tag, byte[] data)
    {
        super();
        header.tag = tag;
        header.length = BitOps.toLongBits(data.length, 9);
        this.data = data;
        stream = new BufferWriter(data);
    }

    /**
     * Each write first moves the stream to the given position, so writes may come in any order.
     */
    protected final void writeLong(int position, long value)
    {
        stream.setPosition(position);
        stream.writeLong(value);
    }

    protected final void writeShort(int position, short value)
    {
        stream.setPosition(position);
        stream.writeShort(value);
    }

    /**
     * The int value is written as an unsigned short.
     */
    protected final void writeInt(int position, int value)
    {
        stream.setPosition(position);
        stream.writeUnsignedShort(value);
    }
}
