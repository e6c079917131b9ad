package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.model.Box;

/**
 * Base for file nodes that carry a {@link Box} payload.
 * @param <T> Object data type
 */
public abstract class ReferenceRecord<T>
    extends BaseRecord<T>
    implements NodeMarker
{
    /**
     * Stored by reference as given and not copied. It can be replaced at any time through the
     * public setter.
     */
    private Box payload;
    /**
     * Constructs the file node with the specified header
     *
     * @param header The file node header
     * @param value Object data
     */
    protected ReferenceRecord(FileNodeHeader header, Box value){
        super(header);
        this.setPayload(value);
    }
    
    /**
     * Read/Write field of the class
     */
    public Box getPayload()
    {
        return payload;
    }
    
    /**
     * Unlike the other records' private setters, this one is public.
     */
    public void setPayload(Box value)
    {
        payload = value;
    }
    
}
