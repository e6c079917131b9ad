/*
 * Checked exception carrying a message. Only code in this package can construct it.
 */
package com.belvovio.comparison.internal.css;

public class SaveException extends Exception
{
    SaveException(String error)
    {
        super(error);        
    }

}
