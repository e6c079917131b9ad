package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;

/// <summary>
/// Represents a record of type 1054.
/// </summary>
public class RecordGroup extends BinaryRecord3
{
    /// <summary>
    /// Initializes a new instance of the <see cref="RecordGroup"/> class.
    /// </summary>
    public RecordGroup()
    {
        // Every instance carries record type 1054, which is passed to the base constructor.
        super(BitOps.castInt(1054, 9));
    }
}
