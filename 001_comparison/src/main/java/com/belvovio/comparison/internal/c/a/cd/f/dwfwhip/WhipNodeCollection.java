/*
 * Item collection of WhipShapeCollection values adding validity, a shapes getter, and accept
 * overloads for a WhipVisitor or node visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.collections3.ItemCollection;

public interface WhipNodeCollection extends ItemCollection<WhipShapeCollection>
{
    boolean isValid();
    
    void accept(final WhipVisitor visitor);
    
    WhipShapeCollection getShapes();
    
    void accept(final WhipNodeVisitor nodeVisitor);
}
