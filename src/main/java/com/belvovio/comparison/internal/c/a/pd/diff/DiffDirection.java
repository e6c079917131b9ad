package com.belvovio.comparison.internal.c.a.pd.diff;

/// Sets order of deleted and inserted parts on output
public enum DiffDirection {
    /// Inserted part comes before deleted part
    InsertFirst(0),
    /// Deleted part comes before inserted part
    DeleteFirst(1);

    /**
     * Numeric code per constant: InsertFirst 0, DeleteFirst 1, matching the declaration order.
     */
    private final int value;

    private DiffDirection(int value) {
        this.value = value;
    }

}
