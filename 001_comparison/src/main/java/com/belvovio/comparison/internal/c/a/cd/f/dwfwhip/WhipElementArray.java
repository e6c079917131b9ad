/*
 * Item collection of WhipElementArrayHolder values that also exposes validity, its elements and a
 * holder, and accepts text or binary record data.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.collections3.ItemCollection;

public interface WhipElementArray extends ItemCollection<WhipElementArrayHolder>
{
    boolean isValid();
    
    WhipElement[] getElements();
    
    void accept(final TextRecordData textData);
    
    WhipElementArrayHolder getHolder();
    
    void accept(final BinaryRecordData binaryData);
}
