package com.belvovio.comparison.internal.ppt.records;

/**
 * Represents PowerPoint record 6013.
 */
public class TimingRecord6013 extends FixedRecord
{
    /**
     * Initializes a new instance of a {@link TimingRecord6013} class.
     */
    TimingRecord6013()
    {
        // 6013 goes to the FixedRecord constructor and matches the number in the class name.
        super(6013);
    }

}
