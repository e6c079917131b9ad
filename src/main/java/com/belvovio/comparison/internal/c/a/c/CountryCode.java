package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the region code values.
*/
public final class CountryCode
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private CountryCode()
    {
    }
}
