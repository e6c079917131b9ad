package com.belvovio.comparison.internal.ppt.records;

/**
 * Represents PowerPoint record 61725.
 */
public class TimingRecord61725 extends FixedRecord
{
    /**
     * Initializes a new instance of a {@link TimingRecord61725} class.
     */
    TimingRecord61725()
    {
        // 61725 goes to the FixedRecord constructor and matches the number in the class name.
        super(61725);
    }

}
