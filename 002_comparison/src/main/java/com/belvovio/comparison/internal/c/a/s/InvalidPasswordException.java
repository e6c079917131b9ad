/*
 * Unchecked exception derived directly from the shared base Exception; it adds nothing and relays
 * an optional message and RuntimeException cause to the base constructors.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class InvalidPasswordException extends com.belvovio.comparison.internal.c.a.s.exceptions.Exception 
{
    public InvalidPasswordException()
    {
    }

    public InvalidPasswordException(String message) 
    {
        super(message);
    }
    
    public InvalidPasswordException(String message, RuntimeException innerException) 
    {
        super(message, innerException);
    }
}
