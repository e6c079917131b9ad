package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the cross type of a file. 
*/
public final class CrossType
{
   
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private CrossType()
    {
    }
}
