package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;

/// <summary>
/// Represents a record of type 11019.
/// </summary>
public class FixedSizeRecord extends BinaryRecord3 {
    /// <summary>
    /// Initializes a new instance of the <see cref="FixedSizeRecord"/> class.
    /// </summary>
    FixedSizeRecord() {
        // Every instance carries record type 11019, which is passed to the base constructor.
        super(BitOps.castInt(11019, 9));
    }
}
