/*
 * Stores values by index: whole IndexedValue entries can be read or replaced, and single values
 * can be read, set or removed.
 */
package com.belvovio.comparison.internal.css;

interface IndexedValueStore
{
    IndexedValue get(final int index);

    void set(final int index, final IndexedValue value);

    Object getFirstValue(int index);

    Object getSecondValue(int index);

    Object getThirdValue(int index);

    void  setValue(int index, Object value);

    void  removeValue(int index);
}
