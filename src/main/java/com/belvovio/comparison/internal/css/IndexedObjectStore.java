/*
 * Declares operations to read, write, remove and clear objects by integer index.
 */
package com.belvovio.comparison.internal.css;

interface IndexedObjectStore
{
    Object get(int index);

    Object find(int index, int capacity);

    Object lookup(int index);

    void set(int index, Object value);

    void removeAt(int index);

    void clear();
}
