/*
 * Supplies DurationMetrics with a maximum of 0x1A4 (420) and scales values by 60, so 7 becomes
 * 420.
 */
package com.belvovio.comparison.internal.fields;

class IntervalMetrics extends DurationMetrics
{
    public IntervalMetrics(Context context)
    {
        super(context);
    }
    
    @Override
    protected int getMaxValue()
    {
        return 0x1A4;
    }
    
    @Override
    protected int scaleToMinutes(int value)
    {
        return 60 * value;
    }
}
