package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the picture position type of a worksheet control.
*/
public final class ControlPicturePositionType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlPicturePositionType()
    {
    }
}
