// Stand-in for the engine runtime's base-64 text encoding (internal.c.a.b.a.l.r), which stands
// nowhere in the tree: kax() gives the shared instance, gN writes bytes as base-64 text.
package com.belvovio.comparison.internal.c.a.b.a.l;

import java.util.Base64;

public final class r {

    private static final r INSTANCE = new r();

    private r() {
    }

    public static r kax() {
        return INSTANCE;
    }

    public String gN(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
