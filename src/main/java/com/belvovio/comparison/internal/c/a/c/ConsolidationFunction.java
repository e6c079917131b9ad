package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the function used to consolidate data in consolidated cells.
*/
public final class ConsolidationFunction
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ConsolidationFunction()
    {
    }
}
