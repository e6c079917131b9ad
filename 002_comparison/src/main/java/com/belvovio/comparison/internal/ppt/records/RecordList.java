package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;

/// <summary>
/// Represents a record of type 1064.
/// </summary>
public class RecordList extends BinaryRecord3 {
    /// <summary>
    /// Initializes a new instance of the <see cref="RecordList"/> class.
    /// </summary>
    RecordList() {
        // Every instance carries record type 1064, which is passed to the base constructor.
        super(BitOps.castInt(1064, 9));
    }
}
