package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.runtime.core.convert.MathUtil;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ByteConverter;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.LongHelper;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.Equality;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.List;

/**
 * Represents a file node with file node header and three 32-bit values.
 */
public final class TripleRecord
    extends BaseRecord<TripleRecord>
{
    
    /**
     * All three values are written as 32-bit values, giving the 12 bytes counted in getByteLength.
     */
    private long first;
    
    private long second;
    
    private long third;
    
    /**
     * Initializes a new instance of the {@link TripleRecord} class.
     *
     * @param header The header.
     * @param first The first value.
     * @param second The second value.
     * @param third The third value.
     */
    public TripleRecord(FileNodeHeader header, long first, long second, long third){
        super(header);
        
        this.setFirst(first);
        this.setSecond( second);
        this.setThird( third);
    }
    
    /**
     * First value of the file node
     */
    public long getFirst()
    {
        return this.first;
    }
    
    private void setFirst(long value){
        this.first = value;
    }
    
    /**
     * Second value of the file node
     */
    public long getSecond()
    {
        return this.second;
    }
    
    private void setSecond(long value){
        this.second = value;
    }
    
    /**
     * Third value of the file node
     */
    public long getThird()
    {
        return this.third;
    }
    
    private void setThird(long value){
        this.third = value;
    }
    
    /**
     * byte length of current entity
     */
    @Override
    public long getByteLength()
    {
        // Header length plus three 4-byte values. For example, a 4-byte header gives 16.
        return MathUtil.convert(MathUtil.convert(this.getHeader().getByteLength(), 10) + 12L, 10);
    }
    
    /**
     * Apply the supplied visitor to this file node.
     *
     * @param visitor Accepts an instances of {@link FndVisitor}
     */
    @Override
    public void accept(FndVisitor visitor)
    {
        // The compiler picks the visit overload for TripleRecord.
        visitor.visit(this);
    }
    
    /**
     * Gets byte data representing File Node instance.
     *
     * @return
     */
    @Override
    public byte[] getBytes()
    {
        // The layout is the header followed by first, second and third in that order. It must
        // match the 12 bytes counted above.
        List<Byte> bytes = new List<Byte>();
        
        byte[] h = this.getHeader().getBytes();
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(h)));
        
        byte[] first = ByteConverter.getUInt32Bytes(this.getFirst());
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(first)));
        
        byte[] second = ByteConverter.getUInt32Bytes(this.getSecond());
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(second)));
        
        byte[] third = ByteConverter.getUInt32Bytes(this.getThird());
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(third)));
        
        return ArrayUtil.toByteArray(bytes);
    }
    
    /**
     * Compare two {@link TripleRecord} instances for equality
     * 
     * @param other An instance of {@link TripleRecord}
     * @return True if the two instances are the same
     */
    public boolean isEqualTo(TripleRecord other)
    {
        if(Equality.referenceEquals(other, null))
        {
            return false;
        }
        
        if(Equality.referenceEquals(this, other))
        {
            return true;
        }
        
        // Exact runtime type match before any field is compared.
        if(!Equality.getType(this).isEqual(Equality.getType(other))){
            return false;
        }
        
        // The header is compared with isSameAs. All three values must match as full longs.
        return this.getHeader().isSameAs(other.getHeader()) && LongHelper.areEqual(this.getFirst(), other.getFirst()) 
            && LongHelper.areEqual(this.getSecond(), other.getSecond()) && LongHelper.areEqual(this.getThird(), other.getThird());
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof TripleRecord)
        {
            return isEqualTo((TripleRecord)obj);
        }
        return super.equals(obj);
    }
}
