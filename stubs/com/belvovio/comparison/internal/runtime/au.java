// Stand-in for the engine runtime's .NET-style native pointer (internal.runtime.au, as .NET's
// IntPtr), which stands nowhere in the tree: here it points at the byte buffer of a locked bitmap
// (c.a.b.a.e.c.a), which internal.c.a.b.a.j.c.e copies into.
package com.belvovio.comparison.internal.runtime;

public final class au {

    private final byte[] buffer;

    public au(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
