/*
 * Item collection of WhipElement values adding validity, one element getter and text or binary
 * record accept overloads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.collections3.ItemCollection;

public interface WhipElementArrayHolder extends ItemCollection<WhipElement>
{
    boolean isValid();
    
    void accept(final TextRecordData textData);
    
    WhipElement getElementArray();
    
    void accept(final BinaryRecordData binaryData);
}
