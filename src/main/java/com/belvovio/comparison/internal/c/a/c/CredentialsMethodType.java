package com.belvovio.comparison.internal.c.a.c;

/** 
 
            Represents the authentication method used when accessing a data source for an external connection
            
*/
public final class CredentialsMethodType
{
    
    /**
     * Private constructor keeps this holder class from being instantiated.
     */
    private CredentialsMethodType()
    {
    }
}
