/*
 * Wraps a public ByteHolder array that starts empty rather than null.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class ByteHolderArray {
    public ByteHolder[] items;

    public ByteHolderArray() {
        this.items = new ByteHolder[0];
    }
}
