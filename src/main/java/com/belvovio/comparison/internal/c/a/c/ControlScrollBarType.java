package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the scroll bar type of a worksheet control.
*/
public final class ControlScrollBarType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlScrollBarType()
    {
    }
}
