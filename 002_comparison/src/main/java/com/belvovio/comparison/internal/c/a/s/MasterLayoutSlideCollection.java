/*
 * Holds the layout slides of one master slide. The constructor hands the master to the base
 * collection, and addSlide forwards to the base implementation unchanged.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Represents collection of layout slides of a master slide.</p>
 
*/
public final class MasterLayoutSlideCollection extends com.belvovio.comparison.internal.c.a.s.LayoutSlideCollection implements com.belvovio.comparison.internal.c.a.s.IMasterLayoutSlideCollection
{
    /*internal*/ MasterLayoutSlideCollection(com.belvovio.comparison.internal.c.a.s.MasterSlide parentImmediate)
    {
        super(parentImmediate);
    }
    @Override
    /*internal*/ void addSlide(com.belvovio.comparison.internal.c.a.s.ILayoutSlide slide)
    {
        super.addSlide(slide);
    }
    
}
