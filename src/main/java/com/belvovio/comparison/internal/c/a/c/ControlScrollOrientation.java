package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the scroll orientation type of a worksheet control.
*/
public final class ControlScrollOrientation
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlScrollOrientation()
    {
    }
}
