/*
 * Accessors for a chart item and entry, both settable, plus a read-only handle.
 */
package com.belvovio.comparison.internal.css;

interface ChartSource
{

    Item getItem();

    void setItem(Item item);

    Entry getEntry();

    void setEntry(Entry entry);

    Handle getHandle();
}
