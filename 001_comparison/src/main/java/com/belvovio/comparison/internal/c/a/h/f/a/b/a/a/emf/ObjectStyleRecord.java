/*
 * A record with id 84 whose text is always treated as Unicode; the two-argument constructor sets
 * text node and bounds, graphics mode 2, and unit x and y scales.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Rectangle;

final class ObjectStyleRecord extends ObjectStyleBase
{

    ObjectStyleRecord()
    {

    }

    ObjectStyleRecord(LinkNode textNode,Rectangle textBounds)
    {
        this.textNode = textNode ;
        this.textBounds = textBounds ; 
        graphicsMode = 2;
        xScale =  1.0f; yScale = 1.0f;
    }

    @Override
	protected boolean isUnicode()
    {
        return true;
    } 

    @Override
    public int getId()
    {
        return 84;
    }
	


}
