/*
 * Placeholder description made of a byte orientation, size and type plus a long index.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPlaceholder {
    byte getOrientation();
    byte getSize();
    byte getType();
    long getIndex();
}
