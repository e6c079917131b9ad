package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.document.render.runtime.core.lang.Equality;

/**
 * Represents a file node that consists of its header only.
 */
public final class WrapperRecord
    extends BaseRecord<WrapperRecord>
{
    /**
     * Initializes a new instance of the {@link WrapperRecord} class.
     * @param header The header.
     */
    public WrapperRecord(FileNodeHeader header){
        super(header);
    }
    
    /**
     * byte length of current entity
     */
    @Override
    public long getByteLength()
    {
        // The length is the header alone. getBytes writes only the header bytes, so the two must
        // agree.
        return this.getHeader().getByteLength();
    }
    
    /**
     * Apply the supplied visitor to this file node.
     * @param visitor
     */
    @Override
    public void accept(FndVisitor visitor)
    {
        // The compiler picks the visit overload for WrapperRecord.
        visitor.visit(this);
    }
    
    /**
     * Gets byte data representing wrapping File Node instance.
     */
    @Override
    public byte[] getBytes()
    {
        return this.getHeader().getBytes();
    }
    
    /**
     * Compare two {@link WrapperRecord} instances for equality
     * 
     * @param other An instance of {@link WrapperRecord}
     * @return True if the two instances are the same
     */
    public boolean isEqualTo(WrapperRecord other)
    {
        if(Equality.referenceEquals(other, null))
        {
            return false;
        }
        
        if(Equality.referenceEquals(this, other))
        {
            return true;
        }
        
        if(!Equality.getType(this).isEqual(Equality.getType(other))){
            return false;
        }
        
        // Only the header is compared, with isSameAs, because nothing else is stored.
        return this.getHeader().isSameAs(other.getHeader());
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof WrapperRecord)
        {
            return isEqualTo((WrapperRecord)obj);
        }
        return super.equals(obj);
    }
}
