/*
 * Item collection of WhipPath values adding validity, one path getter, and frame visitor or frame
 * source accept overloads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.collections3.ItemCollection;

public interface WhipPathCollection extends ItemCollection<WhipPath>
{
    boolean isValid();
    
    void accept(final WhipFrameVisitor visitor);
    
    WhipPath getPath();
    
    void accept(final WhipFrameSource frameSource);
}
