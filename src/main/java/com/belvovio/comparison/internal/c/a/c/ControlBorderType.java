package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the border type of a worksheet control.
*/
public final class ControlBorderType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlBorderType()
    {
    }
}
