package com.belvovio.comparison.internal.c.a.c;

/** 
 Represents the data source type of a connection.
*/
public final class ConnectionDataSourceType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private ConnectionDataSourceType()
    {
    }
}
