package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.runtime.core.convert.MathUtil;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ByteConverter;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.LongHelper;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.Equality;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ExtendedGuid;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.List;

/**
 * Represents a file node with file node header, offset to a binary file data and {@link ExtendedGuid} value.
 */
public final class ExtendedRecord
    extends BaseRecord<ExtendedRecord>
{
    
    /**
     * Held as a long but written as a 32-bit value.
     */
    private long offset;
    /**
     * This default is always replaced in the constructor. After that the value is only reached
     * through copy(), so callers never hold the stored instance as long as copy() returns a
     * separate one.
     */
    private ExtendedGuid extra = new ExtendedGuid();
    
    /**
     * Initializes a new instance of the {@link ExtendedRecord} class.
     *
     * @param header The header.
     * @param offset Offset to a binary file data
     * @param extended Counterpart of 16 byte ExtendedGuid
     */
    public ExtendedRecord(FileNodeHeader header, long offset, ExtendedGuid extended){
        super(header);
        
        this.setOffset(offset);
        // extended must not be null, or copy() throws NullPointerException.
        this.setExtra( extended.copy());
    }
    
    /**
     * Offset value referencing binary data within the stream
     */
    public long getOffset()
    {
        return this.offset;
    }
    
    private void setOffset(long value){
        this.offset = value;
    }
    
    /**
     * Extended segment of bytes corresponding to the offset value
     */
    public ExtendedGuid getExtra()
    {
        return this.extra.copy();
    }
    
    private void setExtra(ExtendedGuid value){
        this.extra = value.copy();
    }
    
    /**
     * byte length of current entity
     */
    @Override
    public long getByteLength()
    {
        // Header length plus a 4-byte offset plus a 16-byte extended value. For example, a 4-byte
        // header gives 24.
        return MathUtil.convert(MathUtil.convert(this.getHeader().getByteLength(), 10) + 20L, 10);
    }
    
    /**
     * Apply the supplied visitor to this file node.
     * @param visitor
     */
    @Override
    public void accept(FndVisitor visitor)
    {
        visitor.visit(this);
    }
    
    /**
     * Gets byte data representing fnd with an offset and an extended value.
     * @return
     */
    @Override
    public byte[] getBytes()
    {
        List<Byte> bytes = new List<Byte>();
        
        byte[] h = this.getHeader().getBytes();
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(h)));
        
        byte[] offset = ByteConverter.getUInt32Bytes(this.getOffset());
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(offset)));
        
        // This must yield 16 bytes to match the 20 counted in getByteLength.
        byte[] extraBytes = this.getExtra().toByteArray();
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(extraBytes)));
        
        return ArrayUtil.toByteArray(bytes);
    }
    
    /**
     * Compare two {@link ExtendedRecord} instances for equality
     * 
     * @param other An instance of {@link ExtendedRecord}
     * @return True if the two instances are the same
     */
    public boolean isEqualTo(ExtendedRecord other)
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
        
        // The extended values are compared with equals on copies, so the stored instances are
        // never handed to the other node.
        return this.getHeader().isSameAs(other.getHeader()) && LongHelper.areEqual(this.getOffset(), other.getOffset()) 
            && this.getExtra().equals(other.getExtra().copy());
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof ExtendedRecord)
        {
            return isEqualTo((ExtendedRecord)obj);
        }
        return super.equals(obj);
    }
}
