// Stand-in for the engine runtime's mask of the engines whose color types are present
// (internal.c.g.f.l.a.a_2), which stands nowhere in the tree: every engine's bit is set.
package com.belvovio.comparison.internal.c.g.f.l.a;

public final class a_2 {

    public static final long agXN = -1L;

    private a_2() {
    }
}
