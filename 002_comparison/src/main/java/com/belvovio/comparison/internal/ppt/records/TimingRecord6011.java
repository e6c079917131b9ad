package com.belvovio.comparison.internal.ppt.records;

/**
 * Represents PowerPoint record 6011.
 */
public class TimingRecord6011 extends FixedRecord
{
    /**
     * Initializes a new instance of a {@link TimingRecord6011} class.
     */
    TimingRecord6011()
    {
        // 6011 goes to the FixedRecord constructor and matches the number in the class name.
        super(6011);
    }

}
