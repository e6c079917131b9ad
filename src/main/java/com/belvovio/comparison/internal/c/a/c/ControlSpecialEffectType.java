package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the special effect type of a worksheet control.
*/
public final class ControlSpecialEffectType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ControlSpecialEffectType()
    {
    }
}
