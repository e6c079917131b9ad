/*
 * Passes only element nodes that are not a single leaf.
 */
package com.belvovio.comparison.internal.layout5;

class VisibilityFilter2 implements Filter
{
    public final boolean isNotHidden(ElementNode n)
    {
        return !n.isSingleLeaf();
    }
    
    @Override
    public boolean accept(Object n)
    {
        // Non-ElementNode arguments throw ClassCastException here.
        return this.isNotHidden((ElementNode)n);
    }
}
