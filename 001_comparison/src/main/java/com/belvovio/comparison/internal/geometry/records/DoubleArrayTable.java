/*
 * Decodes a header followed by a run of doubles and then a trailing record array. readFrom derives
 * the number of doubles from the header's startY field, rejects a negative count, reads the values
 * through a growing buffer and then reads the records with a header copy. The header is exchanged
 * only as copies. copyFields shares the values and tables arrays by reference, and copy, clone,
 * Clone and CloneTo go through it.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.DataObject;
import com.belvovio.comparison.internal.shaded.vendor.engine.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import java.util.Arrays;

public class DoubleArrayTable extends DataObject implements IHeaderHolder, Cloneable
{
    private ObjectHeader header = new ObjectHeader();
    public double[] values;
    /**
     * Set only in readFrom and copyFields. After readFrom it equals values.length, because
     * readDoubles returns an array of exactly that many elements.
     */
    private int valueCount;
    public RawDataRecord[] tables;

    @Override
    public final ObjectHeader getHeader()
    {
        return this.header.copy();
    }

    private void setHeader(ObjectHeader value)
    {
        this.header = value.copy();
    }

    public final DoubleArrayTable readFrom(ByteStreamReader reader)
    {

        this.setHeader((new ObjectHeader()).read(reader).copy());
        // Twice the header field, masked to 32 bits, less 32, divided by the element size of type code 14
        this.valueCount = (int) ((2L * (this.getHeader().startY & 4294967295L) & 4294967295L) - (long) 32) / TypeUtils.sizeOf(14);
        // Integer division truncates toward zero, so a negative numerator smaller in size than the
        // element size divides to 0 and passes. Only a quotient below zero reaches the throw.
        if (this.valueCount < 0)
        {
            throw new IllegalArgumentException("Invalid value count: " + this.valueCount);
        }

        this.values = readDoubles(reader, this.valueCount);

        // Read after the doubles, so it starts where the value run ends.
        this.tables = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        return this;
    }

    /**
     * Returns an array of exactly count values. For a count of 10000 the buffer starts at 4096,
     * grows to 8192 and then to 10000 rather than 16384. A count of 0 yields an empty array
     * without touching the reader.
     */
    private static double[] readDoubles(ByteStreamReader reader, int count)
    {
        // Grow the buffer as values are read so its size follows the data actually present
        double[] result = new double[Math.min(count, 4096)];
        for (int i = 0; i < count; ++i)
        {
            if (i == result.length)
            {
                result = Arrays.copyOf(result, (int) Math.min((long) count, 2L * result.length));
            }
            result[i] = reader.readDouble();
        }
        return result;
    }

    /**
     * values and tables are shared with other by reference. Only the header is copied, into
     * other's own header object.
     */
    public void copyFields(DoubleArrayTable other)
    {
        other.values = this.values;
        other.valueCount = this.valueCount;
        other.tables = this.tables;
        this.header.copyTo(other.header);
    }

    public DoubleArrayTable copy()
    {
        DoubleArrayTable copy = new DoubleArrayTable();
        this.copyFields(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean fieldsEqual(DoubleArrayTable other)
    {
        return ObjectUtils.areEqual(other.values, this.values)
                && other.valueCount == this.valueCount
                && ObjectUtils.areEqual(other.tables, this.tables)
                && ObjectUtils.areEqual(other.header, this.header);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof DoubleArrayTable))
        {
            return false;
        }

        return this.fieldsEqual((DoubleArrayTable) o);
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
        DoubleArrayTable copy = (DoubleArrayTable) target;
        this.copyFields(copy);
    }
}
