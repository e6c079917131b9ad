package com.belvovio.comparison.internal.ppt.records;

/**
 * Represents the PowerPoint timing record 14000.
 */
public class TimingRecord14000 extends FixedRecord
{
    /**
     * Initializes a new instance of a {@link TimingRecord14000} class.
     */
    TimingRecord14000()
    {
        // 14000 goes to the FixedRecord constructor and matches the number in the class name.
        super(14000);
    }

}
