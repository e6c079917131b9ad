package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.runtime.core.convert.MathUtil;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ByteHelper;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.Equality;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.List;

/**
 * Represents a one byte file node.
 */
public final class ByteRecord
    extends BaseRecord<ByteRecord>
{
    /**
     * A single payload byte written directly after the header.
     */
    private byte value;
    
    /**
     * Initializes a new instance of the ByteRecord class.
     *
     * @param header The header.
     * @param value A byte value.
     */
    public ByteRecord(FileNodeHeader header, byte value){
        super(header);
        this.setValue(value);
    }
    
    /**
     * Gets a byte value for the file node.
     */
    public byte getValue()
    {
        return this.value;
    }
    
    private void setValue(byte value){
        this.value = value;
    }
    
    /**
     * File Node ByteLength
     */
    @Override
    public long getByteLength()
    {
        // Header length plus one payload byte. For example, a 4-byte header gives 5.
        return MathUtil.convert(MathUtil.convert(this.getHeader().getByteLength(), 10) + 1L, 10);
    }
    
    /**
     * Apply the supplied visitor to this file node.
     * 
     * @param visitor Accepts an instances of {@link FndVisitor}
     */
    @Override
    public void accept(FndVisitor visitor)
    {
        visitor.visitValue(this);
    }
    
    /**
     * Gets byte data representing a File Node instance.
     */
    @Override
    public byte[] getBytes()
    {
        // The header comes first, then the value. This order must match the length counted above.
        List<Byte> foo = new List<Byte>();
        
        byte[] header = this.getHeader().getBytes();
        foo.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(header)));
        byte value = this.getValue();
        foo.addItem(value);
        return ArrayUtil.toByteArray(foo);
    }
    
    /**
     * Compare two {@link ByteRecord} instances to determine if they're equal or not.
     * 
     * @param other An object to compare.
     * @return True if the two instances have the same values
     */
    public boolean isEqualTo(ByteRecord other)
    {
        if(Equality.referenceEquals(other, null))
        {
            return false;
        }
        
        if(Equality.referenceEquals(this, other))
        {
            return true;
        }
        
        // Exact runtime type match. The header is then compared with isSameAs rather than
        // isEqualTo.
        if(!Equality.getType(this).isEqual(Equality.getType(other))){
            return false;
        }
        
        // The payload bytes are compared as signed byte values, with no widening.
        return this.getHeader().isSameAs(other.getHeader()) && ByteHelper.areEqual(this.getValue(), other.getValue());
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof ByteRecord)
        {
            return isEqualTo((ByteRecord) obj);
        }
        return super.equals(obj);
    }
    
}
