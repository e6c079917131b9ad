package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.runtime.core.convert.MathUtil;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ByteConverter;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.LongHelper;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.Equality;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.List;

// file node containing two values.
public final class PairRecord
    extends BaseRecord<PairRecord>
{
    
    /**
     * first and second are each written as 32-bit values, which together make the 8 bytes in
     * getByteLength.
     */
    private long first;
    
    private long second;
    
    /**
     * Initializes a new instance of the PairRecord class.
     *
     * @param header The header.
     * @param first The first value.
     * @param second The second value.
     */
    public PairRecord(FileNodeHeader header, long first, long second){
        super(header);
        
        setFirst( first);
        setSecond( second);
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
     * byte length of current entity
     */
    @Override
    public long getByteLength()
    {
        // Header length plus two 4-byte values. For example, a 4-byte header gives 12.
        return MathUtil.convert(MathUtil.convert(this.getHeader().getByteLength(), 10) + 8L, 10);
    }
    
    /**
     * Apply the supplied visitor to this file node.
     * @param visitor 
     */
    @Override
    public void accept(FndVisitor visitor)
    {
        // The compiler picks the visit overload for PairRecord.
        visitor.visit(this);
    }
    
    /**
     * Gets byte data representing fnd with two values.
     *
     * @return Raw byte data.
     */
    @Override
    public byte[] getBytes()
    {
        // The header, first and second are written in this order. Swapping them changes the layout
        // while the length stays the same.
        List<Byte> bytes = new List<Byte>();
        
        byte[] header = this.getHeader().getBytes();
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(header)));
        
        byte[] first = ByteConverter.getUInt32Bytes(this.getFirst());
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(first)));
        
        byte[] second = ByteConverter.getUInt32Bytes(this.getSecond());
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(second)));
        
        return ArrayUtil.toByteArray(bytes);
    }
    
    /**
     * Compare two {@link PairRecord} instances for equality
     * 
     * @param other An instance of {@link PairRecord}
     * @return True if the two instances are the same
     */
    public boolean isEqualTo(PairRecord other)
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
        
        // The header is compared with isSameAs. The values are compared as full longs, not just
        // their written 32 bits.
        return this.getHeader().isSameAs(other.getHeader()) && LongHelper.areEqual(this.getFirst(), other.getFirst()) 
            && LongHelper.areEqual(this.getSecond(), other.getSecond());
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof PairRecord)
        {
            return isEqualTo((PairRecord)obj);
        }
        return super.equals(obj);
    }
}
