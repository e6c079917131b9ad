/*
 * Holds a single boolean flag, false on construction and changed through setFlag.
 */
package com.belvovio.comparison.internal.mail;

public class FlagHolder
{
    private boolean flag = false;
    
    public final void setFlag(boolean value)
    {
        flag = value;
    }
    
    public FlagHolder()
    {
        setFlag(false);
    }
}
