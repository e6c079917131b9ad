package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the alignment type of a worksheet control.
*/
public final class ControlCaptionAlignmentType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlCaptionAlignmentType()
    {
    }
}
