package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the type of an external connection parameter.
*/
public final class ConnectionParameterType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ConnectionParameterType()
    {
    }
}
