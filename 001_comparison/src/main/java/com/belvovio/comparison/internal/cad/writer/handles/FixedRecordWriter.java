/*
 * A record writer that starts the output with a fixed long value, writes type numbers as short
 * deltas and emits each entity's position as a handle long. Its size, offset and adjustment hooks
 * work in bits. In writeEntity, computeOffset runs before adjustSize, so the offset uses the
 * last-handle value from before this entity's increment.
 */
package com.belvovio.comparison.internal.cad.writer.handles;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObject;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObjectFactory;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.EntityFilter;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.classes.LookupTable;

public class FixedRecordWriter extends RecordWriter {

    public FixedRecordWriter(ObjectContext objectContext, CadBitStream bitStream, CadObjectFactory entities, EntityFilter records, LookupTable lookup)
    {
        super(objectContext, bitStream, entities, records, lookup);
    }

    @Override
    public void writeHeader()
    {
        writeLong(3530L);
    }

    @Override
    protected void writeShort(int value)
    {
        writeShortDelta((short)value);
    }

    @Override
    protected void setPosition(long position)
    {
        writeHandleLong(position);
    }

    @Override
    protected int computeSize(CadObject obj)
    {

        // Bits for the header, the handle bytes plus one, and the owner data, rounded up to a
        // whole byte and returned in bytes: type header 10, 2 handle bytes and 30 owner bits give
        // 10+24+30=64, so 8; with 33 owner bits, 67 rounds to 72, giving 9.
        int size = recordHeaderSize(obj.getObjectType()) + (byteLength(obj.getHandle()) + 1) * 8 + (int) obj.getOwner().getBitLength();
        if ((size % 8) != 0)
            size += (8 - (size % 8));
        return size / 8;
    }

    @Override
    protected void adjustSize(CadObject obj, long sizeOffset)
    {
        // Adds 16 bits, the bits setPosition just wrote, the header and the handle bytes plus one
        // (in bits) to the object's last handle.
        long length = 2 * 8 + sizeOffset + recordHeaderSize(obj.getObjectType()) + (byteLength(obj.getHandle()) + 1) * 8;
        obj.setLastHandle(obj.getLastHandle() + length);
    }

    @Override
    protected long computeOffset(CadObject obj)
    {
        // With header 10 and 30 owner bits, 40 is already byte-aligned, so the result is 30 minus
        // the last handle.
        int rch = recordHeaderSize(obj.getObjectType());
        long offset = rch + obj.getOwner().getBitLength();
        if ((offset % 8) != 0)
            offset += (8 - (offset % 8));
        return offset - obj.getLastHandle() - rch;
    }

    // Object types that do not fit in one byte, even after subtracting 0x1F0, need the longer header.
    private int recordHeaderSize(int objectType)
    {
        // Example: 0x2F5 exceeds 0xFF, and 0x2F5-0x1F0=0x105 does too, so 18; 0x1F4 leaves 4 after
        // subtraction, so 10.
        return ((objectType > 0xFF) && ((objectType - 0x1F0) > 0xFF))
                ? 18
                : 10;
    }
}
