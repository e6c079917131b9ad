package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the match entry type of a worksheet control.
*/
public final class ControlMatchEntryType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlMatchEntryType()
    {
    }
}
