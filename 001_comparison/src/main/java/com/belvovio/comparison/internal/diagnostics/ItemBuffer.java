/*
 * Holds a BufferEntry array that starts as an empty array rather than null.
 */
package com.belvovio.comparison.internal.diagnostics;

public class ItemBuffer
{
    BufferEntry[] items = new BufferEntry[0];
}
