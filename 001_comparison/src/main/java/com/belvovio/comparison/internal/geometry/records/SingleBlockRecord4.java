/*
 * Reads two values with readUInt32 and then one nested ValueRecord block from a ByteStreamReader,
 * in that order. copyFields copies all three into another instance and is the path for copy,
 * clone, Clone and CloneTo. equals compares the longs with == and the block through
 * ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class SingleBlockRecord4 extends DataObject implements Cloneable
{
    /**
     * Private with no accessor here, yet it is read, copied and compared like the public fields.
     */
    private long timestamp;
    public long offset;
    public ValueRecord block;

    /**
     * Allocates block so that readFrom and copyFields copy into an existing object rather than
     * replacing the reference.
     */
    public SingleBlockRecord4()
    {
        this.block = new ValueRecord();
    }

    /**
     * The block is decoded into a temporary and passed to copyTo with the existing field as
     * argument, after the two longs, matching the stream order.
     */
    public final SingleBlockRecord4 readFrom(ByteStreamReader reader) {
        this.timestamp = reader.readUInt32();
        this.offset = reader.readUInt32();
        (new ValueRecord()).readFrom(reader).copyTo(this.block);
        return this;
    }

    /**
     * Copies this into other; a null other throws NullPointerException at the first assignment.
     */
    public void copyFields(SingleBlockRecord4 other)
    {
        other.timestamp = this.timestamp;
        other.offset = this.offset;
        this.block.copyTo(other.block);
    }

    public SingleBlockRecord4 copy()
    {
        SingleBlockRecord4 copy = new SingleBlockRecord4();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(SingleBlockRecord4 other)
    {
        return other.timestamp == this.timestamp
                && other.offset == this.offset
                && ObjectUtils.areEqual(other.block, this.block);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof SingleBlockRecord4))
        {
            return false;
        }

        return this.fieldsEqual((SingleBlockRecord4) o);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        // A target that is not a SingleBlockRecord4 throws ClassCastException here.
        SingleBlockRecord4 copy = (SingleBlockRecord4) target;
        this.copyFields(copy);
    }
}
