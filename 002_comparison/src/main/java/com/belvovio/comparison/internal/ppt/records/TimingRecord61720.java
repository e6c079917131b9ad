package com.belvovio.comparison.internal.ppt.records;

/**
 * Represents PowerPoint record 61720.
 */
public class TimingRecord61720 extends FixedRecord
{
    /**
     * Initializes a new instance of a {@link TimingRecord61720} class.
     */
    TimingRecord61720()
    {
        // 61720 goes to the FixedRecord constructor and matches the number in the class name.
        super(61720);
    }

}
