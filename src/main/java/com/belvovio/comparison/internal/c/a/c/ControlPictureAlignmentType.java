package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the picture alignment type of a worksheet control.
*/
public final class ControlPictureAlignmentType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlPictureAlignmentType()
    {
    }
}
