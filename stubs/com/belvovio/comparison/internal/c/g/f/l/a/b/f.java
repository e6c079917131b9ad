// Stand-in for the engine's usage tracker of metered licensing: it counts the documents used.
// Metering needs a metered key, so without one nothing calls it.
package com.belvovio.comparison.internal.c.g.f.l.a.b;

public final class f {
    private static final f INSTANCE = new f();
    private int uses;

    private f() {
    }

    public static f Byj() {
        return INSTANCE;
    }

    /** Records one use. */
    public synchronized void Byn() {
        uses++;
    }
}
