// Stand-in for the engine runtime's .NET-style garbage collector access (internal.runtime.af), which
// stands nowhere in the tree. gd(object) tells the collector that the object needs no finalizing,
// which the JVM has no use for: it does nothing.
package com.belvovio.comparison.internal.runtime;

public final class af {

    private af() {
    }

    public static void gd(Object value) {
    }
}
