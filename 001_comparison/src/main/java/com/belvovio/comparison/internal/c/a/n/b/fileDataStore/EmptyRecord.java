package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.document.render.runtime.core.lang.Equality;

/**
 * Represents a file node with no additional data.
 */
public final class EmptyRecord
    extends BaseRecord< EmptyRecord>
{
    /**
     * Initializes a new instance of the {@link EmptyRecord} class.
     * 
     * @param header The file node header
     */
    public EmptyRecord(FileNodeHeader header)
    {
        super(header);
    }
    
    /**
     * byte length of current entity
     */
    @Override
    public long getByteLength()
    {
        // There is no payload, so the length is the header alone. getBytes must produce exactly
        // this many bytes.
        return this.getHeader().getByteLength();
    }
    
    /**
     * Apply the supplied visitor to this file node.
     * @param visitor
     */
    @Override
    public void accept(FndVisitor visitor)
    {
        // The compiler picks the visit overload for EmptyRecord, so this dispatches to the
        // EmptyRecord handler.
        visitor.visit(this);
    }
    
    /**
     * Gets byte data representing this empty file node.
     */
    @Override
    public byte[] getBytes()
    {
        return this.getHeader().getBytes();
    }
    
    /**
     * Compare two {@link EmptyRecord} instances for equality
     * 
     * @param other An {@link EmptyRecord} instance
     * @return True if the two instances are the same
     */
    public boolean isEqualTo(EmptyRecord other)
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
        
        // Only the header is compared, with isSameAs, because there is no payload.
        return this.getHeader().isSameAs(other.getHeader());
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof EmptyRecord)
        {
            return isEqualTo((EmptyRecord)obj);
        }
        return super.equals(obj);
    }
}
