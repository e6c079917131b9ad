package com.belvovio.comparison.internal.ppt.records;

/// <summary>
/// Represents a record of type 4019.
/// </summary>
public class ImageRecord extends FixedRecord {
    /// <summary>
    /// Initializes a new instance of the <see cref="ImageRecord"/> class.
    /// </summary>
    ImageRecord() {
        // Record type 4019 is the type DocumentContainer looks up for its image record.
        super(4019);
    }
}
