// Stand-in for the engine runtime's .NET-style marshalling (internal.c.a.b.a.j.c.e, as .NET's
// Marshal), which stands nowhere in the tree: a(...) copies bytes to the buffer a pointer (au)
// points at.
package com.belvovio.comparison.internal.c.a.b.a.j.c;

import com.belvovio.comparison.internal.runtime.au;

public final class e {

    private e() {
    }

    public static void a(byte[] source, int startIndex, au destination, int length) {
        System.arraycopy(source, startIndex, destination.getBuffer(), 0, length);
    }
}
