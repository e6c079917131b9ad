package com.belvovio.comparison.internal.ppt.records;

/// <summary>
/// Represents a record of type 1031.
/// </summary>
public class TextRecord extends FixedRecord {
    /// <summary>
    /// Initializes a new instance of the <see cref="TextRecord"/> class.
    /// </summary>
    TextRecord() {
        // Record type 1031 is passed to FixedRecord, and every instance carries it.
        super(1031);
    }
}
