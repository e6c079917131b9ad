package com.belvovio.comparison.internal.c.a.pd.diff;

/// Operation type
public enum DiffType {
    /// Operation to leave a fragment as is
    Equal(0),
    /// Operation to remove a fragment from the document
    Delete(1),
    /// Operation to add a new fragment to the document
    Insert(2);

    /**
     * Numeric codes match the declaration order: Equal 0, Delete 1, Insert 2.
     */
    private final int value;

    private DiffType(int value) {
        this.value = value;
    }

}
