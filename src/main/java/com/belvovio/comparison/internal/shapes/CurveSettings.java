package com.belvovio.comparison.internal.shapes;

/**
 * Holds two flags and a value. All three are set once in the constructor and never change.
 */
class CurveSettings
{
    /// <summary>
    ///     Gets a value indicating whether first flag.
    /// </summary>
    /// <value>
    ///     A value indicating whether first flag.
    /// </value>
    public final boolean getFirstFlag()
    {
        return firstFlag;
    }
    
    private final boolean firstFlag;
    
    private final boolean secondFlag;
    
    public final double getValue()
    {
        return value;
    }
    
    private final double value;

    /// <summary>
    ///     Initializes a new instance of the <see cref="CurveSettings" /> class.
    /// </summary>
    public CurveSettings(boolean firstFlag, boolean secondFlag, double value)
    {

        this.firstFlag = firstFlag;
        // The second flag is stored but has no getter in this class.
        this.secondFlag = secondFlag;
        this.value = value;
    }
}
