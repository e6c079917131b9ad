package com.belvovio.comparison.internal.ppt.records;

/**
 * Represents PowerPoint record 13000.
 */
public class TimingRecord13000 extends FixedRecord
{
    /**
     * Initializes a new instance of a {@link TimingRecord13000} class.
     */
    TimingRecord13000()
    {
        // 13000 goes to the FixedRecord constructor and matches the number in the class name.
        super(13000);
    }

}
