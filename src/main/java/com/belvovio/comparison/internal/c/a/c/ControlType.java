package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the type of worksheet control.
*/
public final class ControlType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlType()
    {
    }
}
