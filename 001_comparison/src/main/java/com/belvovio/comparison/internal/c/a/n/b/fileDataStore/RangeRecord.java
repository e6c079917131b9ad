package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.runtime.core.convert.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectRecord;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ByteConverter;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.Copyable;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.List;

/**
 * Represents the range of a file node or a part of the file.
 */
public class RangeRecord
    implements Copyable<RangeRecord>, ObjectRecord
{
    /**
     * Held as a long but written as a 32-bit value by getBytes, as is end.
     */
    private long start;
    private long end;
    
    /**
     * Initializes a new instance of the RangeRecord class.
     * 
     * @param start The start point.
     * @param end The end point.
     */
    public RangeRecord(long start, long end)
    {
        this.setStart(start);
        this.setEnd(end);
    }
    
    /**
     * Gets the start point.
     */
    public long getStart()
    {
        return this.start;
    }
    
    private void setStart(long value){
        this.start = value;
    }
    
    /**
     * Gets the end point.
     */
    public long getEnd()
    {
        return this.end;
    }
    
    private void setEnd(long value){
        this.end = value;
    }
    
    /**
     * ByteLength
     */
    @Override
    public long getByteLength()
    {
        // Fixed at 16: an 8-byte constant plus 4 bytes for start and 4 for end. It does not depend
        // on the values.
        return 16;
    }
    
    /**
     * Gets byte data representing a range of a binary file.
     *
     * @return byte[]
     */
    @Override
    public byte[] getBytes()
    {
        List<Byte> bytes = new List<Byte>();
        
        // Fixed 8-byte marker that always comes before the two values.
        byte[] h = ByteConverter.getUInt64Bytes(-6604956898737785660L);
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(h)));
        
        byte[] start = ByteConverter.getUInt32Bytes(this.getStart());
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(start)));
        
        byte[] end = ByteConverter.getUInt32Bytes(this.getEnd());
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(end)));
        
        return ArrayUtil.toByteArray(bytes);
    }
    
    /**
     * Compare two {@link RangeRecord} instances for equality.
     * 
     * @param other An instance of {@link RangeRecord}
     * @return True if the two instances are the same
     */
    public boolean isEqualTo(RangeRecord other)
    {
        // other must not be null, or getStart throws NullPointerException. equals(Object) is not
        // overridden, so it compares identity.
        return MathUtil.convert(Long.valueOf(this.getStart()), 10) == MathUtil.convert(Long.valueOf(other.getStart()), 10) 
            && MathUtil.convert(Long.valueOf(this.getEnd()), 10) == MathUtil.convert(Long.valueOf(other.getEnd()), 10);
    }
}
