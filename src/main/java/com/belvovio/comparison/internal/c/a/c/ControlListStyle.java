package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the style of list of a worksheet control.
*/
public final class ControlListStyle
{
   
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlListStyle()
    {
    }
}
