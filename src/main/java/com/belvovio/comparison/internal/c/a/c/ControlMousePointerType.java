package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the mouse pointer type of a worksheet control.
*/
public final class ControlMousePointerType
{
   
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlMousePointerType()
    {
    }
}
