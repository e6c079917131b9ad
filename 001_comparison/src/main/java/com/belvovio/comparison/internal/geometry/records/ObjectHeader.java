/*
 * Reads and holds the header that the records here read first: two 16-bit fields, three unsigned
 * 32-bit values, a signed 64-bit value and a double, plus the stream position where reading began.
 * read also registers the 64-bit value with the IdRegistry tracker and passes a copy of itself to
 * AccessorAnnotation.apply, so reading a header has effects beyond this object. The flag getters
 * mask and shift the private flags field, and copy duplicates every field including position.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.vendor.imaging.cad.formats.registry.AccessorAnnotation;
import com.belvovio.comparison.internal.vendor.imaging.cad.formats.registry.IdRegistry;

public class ObjectHeader extends com.belvovio.comparison.internal.vendor.imaging.cad.formats.core.DataObject implements Cloneable  {

    public int size;
    /**
     * Private 16-bit flag word, readable only through the getters below.
     */
    private int flags;
    public long startX;
    public long startY;
    public long endX;

    public long endY;

    public double weight;

    /**
     * Stream position at which this header was read.
     */
    public long position;

    /**
     * Returns bits 6-7 of the flags.
     */
    public final int getBit6()
    {
        // Example: flags 0x00C0 masks to 0x00C0 and shifts to 3, and flags 0x0040 gives 1, so the
        // result always lies between 0 and 3.
        int v =  (((this.flags & 0xffff) & 0b0000000011000000) & 0xFFFF);
        v = v >> 6;
        return v & 0xFFFF;
    }

    /**
     * Returns bit 10 of the flags.
     */
    public final int getBit10()
    {
        // Yields 0 or 1; for flags 0x0400 the mask keeps 0x0400 and the shift leaves 1.
        int v =  (((this.flags & 0xffff) & 0b0000010000000000) & 0xFFFF);
        v = v >> 10;
        return v & 0xFFFF;
    }

    /**
     * Returns bit 12 of the flags.
     */
    public final int getBit12()
    {
        int v =  (((this.flags & 0xffff) & 0b0001000000000000) & 0xffff);
        v = v >> 12;
        return v & 0xFFFF;
    }

    /**
     * Returns bit 13 of the flags.
     */
    public final int getBit13()
    {
        int v =  (((this.flags & 0xffff) & 0b0010000000000000) & 0xffff);
        v = v >> 13;
        return v & 0xFFFF;
    }

    /**
     * Returns bit 15 of the flags.
     */
    public final int getBit15()
    {
        // The 0xffff mask first drops anything above bit 15, so flags 0x8000 returns 1 and a value
        // with only bits 16 and up set returns 0.
        int v = (((this.flags & 0xffff) & 0b1000000000000000) & 0xffff);
        v = v >> 15;
        return v & 0xFFFF;
    }

    public final ObjectHeader read(ByteStreamReader reader) {
        // Captured before any field is read, so it marks where this header starts in the
        // underlying stream.
        this.position = reader.getBaseStream().getPosition();
        this.size = reader.readUInt16();
        this.flags = reader.readUInt16();
        this.startX = reader.readUInt32();
        this.startY = reader.readUInt32();
        this.endX = reader.readUInt32();
        this.endY = reader.readInt64();
        // register is called on every read, including repeated reads of the same header.
        IdRegistry.getInstance().getTracker().register(this.endY);
        this.weight = reader.readDouble();
        // Receives a copy, so changes apply makes to its argument do not reach this header.
        AccessorAnnotation.apply(this.copy());
        return this;
    }

    public void copyTo(ObjectHeader objectHeader) {
        objectHeader.size = this.size;
        objectHeader.flags = this.flags;
        objectHeader.startX = this.startX;
        objectHeader.startY = this.startY;
        objectHeader.endX = this.endX;
        objectHeader.endY = this.endY;
        objectHeader.weight = this.weight;
        objectHeader.position = this.position;
    }

    public ObjectHeader copy() {
        ObjectHeader objectHeader = new ObjectHeader();
        this.copyTo(objectHeader);
        return objectHeader;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isSame(ObjectHeader objectHeader) {
        return
                true
                        && objectHeader.size == this.size
                        && objectHeader.flags == this.flags
                        && objectHeader.startX == this.startX
                        && objectHeader.startY == this.startY
                        && objectHeader.endX == this.endX
                        && objectHeader.endY == this.endY
                        && objectHeader.weight == this.weight
                        && objectHeader.position == this.position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectHeader)) {
            return false;
        }
        return this.isSame((ObjectHeader)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        this.copyTo((ObjectHeader)obj);
    }
}
