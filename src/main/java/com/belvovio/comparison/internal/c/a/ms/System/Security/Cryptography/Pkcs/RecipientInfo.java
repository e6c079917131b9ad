/*
 * Abstract base storing an integer type that subclasses set once, with KeyTransRecipientInfo
 * passing 1 and KeyAgreeRecipientInfo passing 2.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public abstract class RecipientInfo
{
    public RecipientInfo(int type) 
    {
        _type = type;
    }
    
    private int _type;
}
