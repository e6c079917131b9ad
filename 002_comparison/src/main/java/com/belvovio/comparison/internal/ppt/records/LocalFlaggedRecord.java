package com.belvovio.comparison.internal.ppt.records;

public class LocalFlaggedRecord extends FlaggedLongRecord {
    /// <summary>
    /// Initializes a new instance of the <see cref="LocalFlaggedRecord"/> class.
    /// The id is set to 0x85.
    /// </summary>
    /// <param name="value">The value.</param>
    public LocalFlaggedRecord(long value) {
        // The flag is always false, so bit 14 of the written id word stays clear.
        super(0x85, false, value);
    }

}
