package com.belvovio.comparison.internal.css;

/**
 * Storage of IndexedValue entries addressed by an integer index.
 */
interface IndexedValueStore
{
    IndexedValue get(final int index);

    void set(final int index, final IndexedValue value);
}
