/*
 * Holds a start id, first and last block offsets and an end id. It can be built from a byte
 * buffer, from objects or from raw numbers, and it exposes the start id as its IndexEntry id.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class RecordHeader4 implements IndexEntry
{
    private int format;

    public RecordHeader4(byte[] buff, int format)
    {
        this.format = format;
        this.startRef = new CompactId(ArrayUtil.readUInt32(buff, 0));
        // Format 0 is a 28-byte layout, reading 32-bit ids at bytes 0 and 24 and 64-bit offsets at
        // bytes 8 and 16. Other formats read four 32-bit fields at bytes 0, 4, 8 and 12.
        if (format == 0)
        {
            this.firstOffset = new BlockRef(ArrayUtil.readUInt64(buff, 8));
            this.lastOffset = new BlockRef(ArrayUtil.readUInt64(buff, 16));
            this.endRef = new CompactId(ArrayUtil.readUInt32(buff, 24));
        }
        else
        {
            this.firstOffset = new BlockRef(ArrayUtil.readUInt32(buff, 4));
            this.lastOffset = new BlockRef(ArrayUtil.readUInt32(buff, 8));
            this.endRef = new CompactId(ArrayUtil.readUInt32(buff, 12));
        }
    }

    public RecordHeader4(CompactId startRef, BlockRef firstOffset, long lastOffset, CompactId endRef, int format)
    {
        this.startRef = startRef;
        this.firstOffset = firstOffset;
        this.lastOffset = BlockRef.create(lastOffset, format);
        this.endRef = endRef;
    }

    public RecordHeader4(long startRef, long firstOffset, long lastOffset, long endRef, int format)
    {
        this.startRef = new CompactId(startRef);
        // A zero offset becomes an empty BlockRef rather than going through BlockRef.create.
        this.firstOffset = firstOffset == 0 ? new BlockRef() : BlockRef.create(firstOffset, format);
        this.lastOffset = lastOffset == 0 ? new BlockRef() : BlockRef.create(lastOffset, format);
        this.endRef = new CompactId(endRef);
    }

    private CompactId startRef;
    private final CompactId endRef;

    public final CompactId getEndRef()
    {
        return this.endRef;
    }

    private BlockRef lastOffset;

    public final BlockRef getLastOffset()
    {
        return this.lastOffset;
    }

    public final void setLastOffset(BlockRef value)
    {
        this.lastOffset = value;
    }

    private BlockRef firstOffset;

    public final BlockRef getFirstOffset()
    {
        return this.firstOffset;
    }

    public final void setFirstOffset(BlockRef value)
    {
        this.firstOffset = value;
    }

    private long flags;

    public final CompactId getStartRef()
    {
        return this.startRef;
    }

    @Override
    public final int getSize()
    {
        return 0x1;
    }

    /**
     * The id is the start reference's full packed value, and setId rebuilds that reference from
     * the new value.
     */
    @Override
    public final long getId()
    {
        return this.getStartRef().getValue();
    }

    @Override
    public final void setId(long value)
    {
        this.startRef = new CompactId(value);
    }

    @Override
    public final IndexEntry duplicate()
    {
        // The copy shares the start, first-offset and end objects and builds a new last-offset
        // BlockRef from its value.
        return new RecordHeader4(this.startRef, this.firstOffset, this.lastOffset.getValue(), this.endRef, this.format);
    }

    public final void setFlags(long value)
    {
        this.flags = value;
    }
}
