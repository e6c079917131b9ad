package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the picture size mode type of a worksheet control.
*/
public final class ControlPictureSizeMode
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlPictureSizeMode()
    {
    }
}
