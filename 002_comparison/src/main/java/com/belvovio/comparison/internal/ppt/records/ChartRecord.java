package com.belvovio.comparison.internal.ppt.records;

/// <summary>
/// Represents a record of type 4021.
/// </summary>
public class ChartRecord extends FixedRecord {
    /// <summary>
    /// Initializes a new instance of the <see cref="ChartRecord"/> class.
    /// </summary>
    ChartRecord() {
        // Record type 4021 is the type ViewContainer looks up for its timing block.
        super(4021);
    }
}
