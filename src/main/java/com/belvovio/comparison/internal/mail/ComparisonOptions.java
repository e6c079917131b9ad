package com.belvovio.comparison.internal.mail;

/**
 Comparison options
*/
public class ComparisonOptions
{
    /**
     @param start Change start index
     @param end Change end index
    */
    public ComparisonOptions(int start, int end)
    {
        this(0, start, end, true);
    }

    /**
     @param count Change length
     @param start Change start index
     @param end Change end index
     @param changeProperties Use properties to define a change.
    */
    public ComparisonOptions(int count, int start, int end, boolean changeProperties)
    {
        this.count = count;
        this.start = start;
        this.end = end;
        this.setEnabled(changeProperties);
    }
    
    /**
     The change length.
    */
    private int count;

    /**
     The change start index.
    */
    private int start;

    /**
     The change end index.
    */
    private int end;

    /**
     The total change length.
    */
    private int total;
    
    public final int getEnd()
    {
        return end;
    }
    
    public final int getTotal()
    {
        return total;
    }
    
    /**
     Whether change properties are used to define a change.
    */
    private boolean enabled;
    
    public final boolean isEnabled()
    {
        return enabled;
    }
    
    public final void setEnabled(boolean value)
    {
        enabled = value;
    }
    
    public final int getCount()
    {
        return count;
    }
    
    public final void setCount(int value)
    {
        count = value;
    }
    
    public final int getStart()
    {
        return start;
    }
}
