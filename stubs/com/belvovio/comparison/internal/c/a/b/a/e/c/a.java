// Stand-in for the engine runtime's .NET-style locked bitmap data (internal.c.a.b.a.e.c.a, as .NET's
// BitmapData), which stands nowhere in the tree: the locked rectangle's pixels as 32-bit ARGB values
// in little-endian byte order (B, G, R, A), jF() bytes a row, and jVt() the pointer to the buffer.
package com.belvovio.comparison.internal.c.a.b.a.e.c;

import com.belvovio.comparison.internal.c.a.b.a.geometry.F;
import com.belvovio.comparison.internal.runtime.au;

public final class a {

    private final F rectangle;
    private final byte[] buffer;

    public a(F rectangle, byte[] buffer) {
        this.rectangle = rectangle;
        this.buffer = buffer;
    }

    public au jVt() {
        return new au(buffer);
    }

    public int jF() {
        return rectangle.getWidth() * 4;
    }

    public F getRectangle() {
        return rectangle;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
